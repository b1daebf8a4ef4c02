package app.observer

import io.reactivex.disposables.Disposable

/**
 * An object that keeps track of disposable instances.
 */
interface DisposableOwner {
    /**
     * Called from BaseObserver.onSubscribe for every subscription, so the owner can dispose them
     * together.
     */
    fun register(disposable: Disposable?)
}
