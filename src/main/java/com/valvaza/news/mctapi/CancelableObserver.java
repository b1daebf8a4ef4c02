/*
 * Observer base that keeps the Disposable received on subscription so a caller can cancel the
 * stream later, and can also register it in a CompositeDisposable for bulk disposal. Subclasses
 * supply onNext and onError.
 */
package com.valvaza.news.mctapi;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class CancelableObserver<T> implements Observer<T> {

    private Disposable disposable;

    private CompositeDisposable compositeDisposable;

    /**
     * Does nothing before subscription or after the stream is already disposed.
     */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * @param compositeDisposable 订阅集合，有该参数，会将 disposable 加入该集合
     */
    public void setCompositeDisposable(CompositeDisposable compositeDisposable) {
        // Only takes effect if set before subscribing, because onSubscribe is where the Disposable
        // is added.
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        if (compositeDisposable != null) {
            compositeDisposable.add(d);
        }
    }

    @Override
    public void onComplete() {
    }
}
