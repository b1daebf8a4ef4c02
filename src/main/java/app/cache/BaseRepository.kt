/*
 * Wraps repository work in RxJava streams with fixed threads. The autoApiSchedule extensions run
 * upstream work on io() and deliver on mainThread(), while the autoCacheSchedule ones both run and
 * deliver on diskIO(). loadCache, saveCache and sendApi make the same io-to-main move through the
 * constructor's provider.
 */
package app.cache

import app.schedulers.SchedulerProvider

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.MediaType
import okhttp3.RequestBody

abstract class BaseRepository(protected val schedulersProvider: SchedulerProvider) {

    /**
     * The parameter shadows the schedulersProvider property, so each caller picks which provider
     * applies.
     */
    fun <T> Flowable<T>.autoApiSchedule(schedulersProvider: SchedulerProvider): Flowable<T> {
        return this.subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    fun <T> Flowable<T>.autoCacheSchedule(schedulersProvider: SchedulerProvider): Flowable<T> {
        return this.subscribeOn(schedulersProvider.diskIO())
            .observeOn(schedulersProvider.diskIO())
    }

    fun <T> Observable<T>.autoApiSchedule(schedulersProvider: SchedulerProvider): Observable<T> {
        return this.subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    fun <T> Observable<T>.autoCacheSchedule(schedulersProvider: SchedulerProvider): Observable<T> {
        return this.subscribeOn(schedulersProvider.diskIO())
            .observeOn(schedulersProvider.diskIO())
    }

    fun <T> Single<T>.autoApiSchedule(schedulersProvider: SchedulerProvider): Single<T> {
        return this.subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.mainThread())
    }

    fun <T> Single<T>.autoCacheSchedule(schedulersProvider: SchedulerProvider): Single<T> {
        return this.subscribeOn(schedulersProvider.diskIO())
            .observeOn(schedulersProvider.diskIO())
    }

    fun json2RequestBody(json: String): RequestBody =
        RequestBody.create(MediaType.parse("application/json"), json)

    /**
     * Single.just only triggers the call: function runs on io() once per subscription, and a null
     * result reaches the subscriber as an error.
     */
    protected fun <T> loadCache(function: () -> T): Single<T> =
            Single.just("").map {
                function()
            }.subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.mainThread())

    /**
     * Subscribes at once and keeps no Disposable, so the write cannot be cancelled.
     */
    protected fun <T> saveCache(function: () -> T) {
        Single.just("").map {
            function()
        }.subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.mainThread())
                .subscribe()
    }

    /**
     * function() itself runs on the calling thread; only the subscription to the Single it returns
     * moves to io().
     */
    protected fun <T> sendApi(function: () -> Single<T>): Single<T> =
            function().subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.mainThread())
}
