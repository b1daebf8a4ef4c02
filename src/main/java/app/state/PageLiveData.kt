package app.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The value type is StateData with ResourceStatus as its extra, so observers receive data and page
 * status together.
 */
class PageLiveData<T> : MutableLiveData<StateData<T, ResourceStatus>>() {
    /**
     * Exposes this as read-only LiveData so callers cannot post values.
     */
    fun asLiveData(): LiveData<StateData<T, ResourceStatus>> = this
}
