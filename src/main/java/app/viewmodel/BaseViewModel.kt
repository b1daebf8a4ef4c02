/*
 * Base ViewModel that gives the UI one-shot events through three LiveData streams, each value
 * wrapped in a SingleEvent, and owns the Rx subscriptions that subclasses register. Subclasses
 * call postCode or postMessage and pass their Disposables to register; onCleared disposes all of
 * them when the ViewModel is destroyed.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.SingleEvent
import app.observer.DisposableOwner
import app.state.PageState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewModel : ViewModel(), DisposableOwner {

    /* composite disposable which will be cleared when onCleared() is called */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * restore what you need with [Bundle]
     */
    abstract fun restoreState(bundle: Bundle?)

    private val _detailData = MutableLiveData<SingleEvent<PageState>>()
    val detailData: LiveData<SingleEvent<PageState>> get() = _detailData

    private val _messageData = MutableLiveData<SingleEvent<String?>>()
    val messageData: LiveData<SingleEvent<String?>> get() = _messageData

    //post code
    protected fun postCode(code: Int) = _codeData.setValue(SingleEvent(code))

    private val _codeData = MutableLiveData<SingleEvent<Int>>()
    val codeData: LiveData<SingleEvent<Int>>
         get() = _codeData

    //post message
    protected fun postMessage(message : String ?) = _messageData.setValue(SingleEvent(message))

    override fun onCleared() {
        disposables.clear() //clear all disposables that is processing now
        super.onCleared()
    }

    override fun register(disposable: Disposable?) {
        // A null disposable is ignored.
        disposable?.let { disposables.add(it) }
    }
}
