/*
 * Holds a non-null value that consume hands out once. Later consume calls return null, and null
 * content fails construction.
 */
package app.event

class SingleEvent<T>(private val content: T?) {

    private var consumed = false

    init {
        if (content == null) {
            throw IllegalArgumentException("null values in Event are not allowed.")
        }
    }

    fun consume(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            content
        }
    }

    fun isConsumed() = consumed

}
