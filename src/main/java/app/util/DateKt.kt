/*
 * Formats epoch milliseconds after resetting the formatter to the default zone.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

fun SimpleDateFormat.formatTime(time: Long): String {
    timeZone = TimeZone.getDefault()
    return this.format(Date(time))
}
