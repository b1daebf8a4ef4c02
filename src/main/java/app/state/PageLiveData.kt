package app.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The value type is StateData with PageExtra as its extra, so observers receive data and page
 * extra together.
 */
class PageLiveData<T> : MutableLiveData<StateData<T, PageExtra>>() {
    /**
     * Exposes this as read-only LiveData so callers cannot post values.
     */
    fun asLiveData(): LiveData<StateData<T, PageExtra>> = this
}
