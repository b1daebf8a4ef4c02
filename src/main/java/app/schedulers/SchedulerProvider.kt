package app.schedulers

import io.reactivex.Scheduler

interface SchedulerProvider {

    /**
     * UI Thread
     */
    fun mainThread(): Scheduler

    /**
     * network requests
     */
    fun io(): Scheduler

    /**
     * Runs the command off the caller's thread.
     */
    fun executeOnIo(command: Runnable)

    /**
     * local disk io
     */
    fun diskIO(): Scheduler

    fun executeOnIoNow(command: Runnable)
}
