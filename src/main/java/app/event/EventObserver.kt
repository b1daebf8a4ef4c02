/*
 * Unwraps a SingleEvent once: onEvent gets its content only if no earlier observer consumed it.
 */
package app.event

import androidx.lifecycle.Observer

@Suppress("UNUSED")
abstract class EventObserver<T> : Observer<SingleEvent<T>> {

    override fun onChanged(t: SingleEvent<T>?) {
        t?.run {
            if (!isConsumed()) {
                onEvent(t.consume())
            }
        }
    }

    protected abstract fun onEvent(t: T?)

}
