/*
 * Converts loosely typed values into Double, Int or Long without throwing. Number instances are
 * converted directly; anything else is trimmed and parsed from its toString(). Null or unparsable
 * text returns the default, which Java callers get as 0 through the generated one-argument
 * overloads.
 */
package com.valvaza.news.mvvm.common.util

/**
 * Number parsing that never throws: blank or unparsable input gives the default (0).
 * Written from its callers (life adapters, ReleaseActivity, PlacePresenter).
 */
object ValueSafeConvertor {
    @JvmOverloads
    fun toDouble(value: Any?, default: Double = 0.0): Double = when (value) {
        null -> default
        is Number -> value.toDouble()
        else -> value.toString().trim().toDoubleOrNull() ?: default
    }

    @JvmOverloads
    fun toInt(value: Any?, default: Int = 0): Int = when (value) {
        null -> default
        is Number -> value.toInt()
        else -> value.toString().trim().let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() } ?: default
    }

    @JvmOverloads
    fun toLong(value: Any?, default: Long = 0L): Long = when (value) {
        null -> default
        is Number -> value.toLong()
        else -> value.toString().trim().let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() } ?: default
    }
}
