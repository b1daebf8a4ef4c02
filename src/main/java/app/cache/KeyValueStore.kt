/*
 * Declares typed get and put access to stored values by string key, each call taking an immediate
 * flag.
 */
package app.cache

interface KeyValueStore {

    fun getBoolean(key: String, def: Boolean, immediate: Boolean): Boolean
    fun getInt(key: String, def: Int, immediate: Boolean): Int
    /**
     * Only the Long pair has defaults: immediate is true, and getLong falls back to 0.
     */
    fun getLong(key: String, def: Long = 0, immediate: Boolean = true): Long
    fun getDouble(key: String, def: Double, immediate: Boolean): Double
    fun getFloat(key: String, def: Float, immediate: Boolean): Float
    /**
     * getString accepts a null default yet returns a non-null String.
     */
    fun getString(key: String, def: String?, immediate: Boolean): String

    fun putBoolean(key: String, value: Boolean, immediate: Boolean)
    fun putInt(key: String, value: Int, immediate: Boolean)
    fun putLong(key: String, value: Long, immediate: Boolean = true)
    fun putDouble(key: String, value: Double, immediate: Boolean)
    fun putFloat(key: String, value: Float, immediate: Boolean)
    fun putString(key: String, value: String?, immediate: Boolean)
}
