/*
 * Backs the provider with RxJava's shared io() pool, except mainThread(), which uses Android's
 * main thread, so diskIO() equals io() and both execute methods queue the Runnable there.
 */
package app.schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DefaultSchedulers : SchedulerProvider {

    override fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

    override fun io(): Scheduler = Schedulers.io()

    override fun executeOnIo(command: Runnable) {
        Schedulers.io().scheduleDirect(command)
    }

    override fun diskIO(): Scheduler = Schedulers.io()

    override fun executeOnIoNow(command: Runnable) {
        Schedulers.io().scheduleDirect(command)
    }
}
