/*
 * Serializes any object to JSON using a fresh default Gson.
 */
package app.util

import com.google.gson.Gson

@Suppress("UNUSED")
fun Any.toJson(): String = Gson().toJson(this)
