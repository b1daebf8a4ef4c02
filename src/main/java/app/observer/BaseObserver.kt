package app.observer

import androidx.annotation.CallSuper
import com.belrelor.arch.network.exception.ApiException
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException

/**
 * A subscriber that handles job [io.reactivex.Single]
 * <p> It catches the error, analyzes the error & invokes the corresponding callback.
 */
abstract class BaseObserver<T>(private val disposableOwner: DisposableOwner) : SingleObserver<T>,
        Observer<T> {

    /**
     * Set only in onSubscribe; calling cancel before a subscription throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var disposable: Disposable

    /**
     * Cancels the observer.
     */
    fun cancel() {
        if (!this.disposable.isDisposed) {
            this.disposable.dispose()
        }
    }

    @CallSuper
    override fun onError(throwable: Throwable) {
        when (throwable) {
            is CompositeException -> {
                onCompositeException(throwable)
                // Only the first inner exception is inspected; later ones in the composite are
                // ignored here.
                if (throwable.exceptions.firstOrNull() is ApiException) {
                    // Re-dispatch the first exception so its kind is analyzed like a plain ApiException
                    onError(throwable.exceptions.firstOrNull() as Throwable)
                    return
                } else {
                    onFinal()
                    return
                }
            }
            is ApiException -> {
                when {
                    // Connectivity failures get both callbacks: onNoConnectivityError first, then
                    // the generic error callback.
                    throwable.isNetworkKind() || throwable.isNoConnectKind() -> {
                        onNoConnectivityError()
                        onError(throwable)
                    }
                    throwable.isUnexpectedKind() -> onError(throwable)
                    throwable.isTokenKind() -> onError(throwable)
                    // Cache errors share the business-service handler, so subclasses cannot tell
                    // the two apart by callback.
                    throwable.isBusinessServiceKind() -> onBusinessServiceError(throwable)
                    throwable.isCacheKind() -> onBusinessServiceError(throwable)
                    else -> onError(throwable)
                }
            }
            else -> {
                // Non-API errors skip every error callback and only finish the observer.
                onFinal()
                return
            }
        }
        // Reached only from the ApiException branch, so each handled error finishes exactly once.
        onFinal()
    }

    /** Delegates to [BaseObserver.onSuccess]. **/
    override fun onNext(t: T) {
        onSuccess(t)
    }

    /**
     * Registering with the owner lets it dispose this subscription even if cancel is never called.
     */
    override fun onSubscribe(disposable: Disposable) {
        this.disposable = disposable
        this.disposableOwner.register(disposable)
    }

    @CallSuper
    override fun onSuccess(t: T) {
        onFinal()
    }

    /** onComplete does not respond by default. **/
    override fun onComplete() {
    }

    /**
     * Handles business service and cache errors.
     */
    protected abstract fun onBusinessServiceError(exception: ApiException)

    /**
     * The error callback.
     */
    protected abstract fun onError(exception: ApiException)

    /**
     * No connectivity error handler.
     */
    protected abstract fun onNoConnectivityError()

    /**
     * Called when a composite exception is received. Does nothing by default.
     */
    protected open fun onCompositeException(exception: CompositeException) {}

    /**
     * This function will be called when this instance finishes, after onSuccess or an error has
     * been handled.
     */
    protected open fun onFinal() {}

}
