/*
 * Routes events by string key through per-key MutableLiveData channels and delivers each value on
 * the main thread. Observers added through observe are wrapped, and a per-channel version counter
 * decides what they see: a value the channel already held when they subscribed reaches them only
 * on sticky channels, while later values always do. Channels are created by getLiveData, fed by
 * post2, and dropped once their last observer is removed.
 */
package app.event

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

object LiveEventBus {

    private val channels = linkedMapOf<String, BusChannel<Any>>()
    /**
     * When false, post2 drops events rather than queuing them.
     */
    private var enabled = true
    private val handler: Handler = Handler(Looper.getMainLooper())

    class BusChannel<T>(key: String, sticky: Boolean) {

        private val liveData = ChannelLiveData<T>(key, this, sticky)

        fun getLiveData() = liveData

        fun getVersion() = version

        // Warning: the version can be overflow.
        private var version = 1

        @Synchronized
        fun dispatchValue(value: T) {
            // Version is bumped right before each value is set, also for posts from other
            // threads, so wrappers see the newer version when onChanged runs for that value.
            if (isOnMainThread()) {
                version++
                liveData.setValue(value)
            } else {
                handler.post(object : Runnable {
                    override fun run() {
                        version++
                        liveData.setValue(value)
                    }
                })
            }
        }

        inner class ChannelLiveData<T>(
            private val key: String,
            private val owner: BusChannel<T>,
            private val sticky: Boolean
        ) : MutableLiveData<T>() {

            override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
                super.observe(
                    owner,
                    ObserverWrapper(observer, this.owner, sticky)
                )
            }

            override fun observeForever(observer: Observer<in T>) {
                super.observeForever(observer)
            }

            override fun removeObserver(observer: Observer<in T>) {
                super.removeObserver(observer)
                // Once the channel is dropped here, post2 on that key is discarded until
                // getLiveData creates the channel again.
                removeIfUnused(key)
            }

            override fun removeObservers(owner: LifecycleOwner) {
                super.removeObservers(owner)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> getLiveData(eventKey: String, sticky: Boolean = false): MutableLiveData<T> {
        return (getOrCreateChannel<Any>(eventKey, sticky).getLiveData()) as MutableLiveData<T>
    }

    private fun isOnMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    fun clear() {
        channels.clear()
    }

    /**
     * The sticky flag only takes effect when the channel is created, so later calls with another
     * flag get the existing channel unchanged. A key that maps to null is also replaced by a fresh
     * channel.
     */
    fun <T> getOrCreateChannel(eventKey: String, sticky: Boolean): BusChannel<Any> {
        return if (channels.containsKey(eventKey)) {
            channels[eventKey] ?: let {
                BusChannel<Any>(eventKey, sticky).also { channels[eventKey] = it }
            }
        } else {
            BusChannel<Any>(eventKey, sticky).also { channels[eventKey] = it }
        }
    }


    @JvmStatic
    fun post2(eventKey: String, data: Any) {
        if (!enabled) {
            return
        }
        channels[eventKey]?.run {
            dispatchValue(data)
        }
    }


    class ObserverWrapper<T>(
        private val delegate: Observer<in T>,
        private val channel: BusChannel<T>,
        private val sticky: Boolean
    ) : Observer<T> {

        /**
         * Starts at the channel's current version, so the value LiveData replays on subscription
         * counts as old. Example: with the channel at 2, a new observer gets lastVersion 2, the
         * replay sees 2 >= 2 and is delivered only when sticky, and the next post makes 3, is
         * delivered and sets lastVersion to 3.
         */
        private var lastVersion = channel.getVersion()

        override fun onChanged(t: T) {
            if (lastVersion >= this.channel.getVersion()) {
                if (sticky) delegate.onChanged(t)
            } else {
                lastVersion = this.channel.getVersion()
                delegate.onChanged(t)
            }
        }

        // Equal to the observer it wraps, so removeObserver with the observer given to observe
        // finds this wrapper.
        override fun equals(other: Any?) = other === this || other === delegate

        override fun hashCode() = delegate.hashCode()

    }


    fun removeIfUnused(eventKey: String) {
        val channel = channels[eventKey]
        channel?.run {
            val liveData = getLiveData()
            if (!liveData.hasObservers()) {
                channels.remove(eventKey)
            }
        }
    }


    fun setEnabled(value: Boolean) {
        enabled = value
    }

}
