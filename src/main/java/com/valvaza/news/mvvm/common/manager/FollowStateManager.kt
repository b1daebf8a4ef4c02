/*
 * Keeps the follow relationship of each user id in memory and pushes changes to observers.
 * Per-user StateObservers sit in stateMap with the last known relationship, starting at 0.
 * ListStateObservers in stateForListView hear changes for every user. Callers subscribe, call
 * notify after a follow or unfollow, and unsubscribe when done; callbacks run synchronously on the
 * caller's thread.
 */
package com.valvaza.news.mvvm.common.manager

import android.util.LongSparseArray

object FollowStateManager {

    private val stateMap = LongSparseArray<RelationshipStateWrapper>()
    private val stateForListView = ArrayList<ListStateObserver>()

    fun clear() {
        stateMap.clear()
        stateForListView.clear()
    }

    /**
     *
     * 当前方法专门用于获取userId对应的用户关系状态
     *
     * 在获取缓存过程中如果当前缓存不存在，将会自动创建监听池，以防监听池为null的之后无法订阅状态改变
     *
     * 之后才会拿去缓存回调
     */
    fun fetchLastCacheForList(userId: Long, observer: StateObserver,notify:Boolean) {
        // Unlike subscribe, this does not register the observer; it only receives the stored
        // value, 0 for a new entry, when notify is true.
        if (stateMap[userId] == null) {
            val stateObservers : MutableList<StateObserver> = ArrayList()
            stateMap.put(userId, RelationshipStateWrapper(stateObservers, 0))
        }
        stateMap[userId]?.apply {
            if (notify) {
                observer.observe(relationship)
            }

        }
    }


    /**
     *
     * 通知修改当前userId 的关注/取关 状态
     *
     * 可以指定不被回调的observer，该方法将会同步更新该userId的关注/取关 状态，如果
     * 指定的observer不需要被通知，将其作为第三个参数传入
     *
     * 当前方法通知的对象不只stateMap，还有stateForListView
     */
    fun notify(userId: Long, relationship: Int, observer: ListStateObserver?) {
        // The stored value is updated only for a user who already has an entry, and per-user
        // observers fire only when it changes. List observers below are called on every notify,
        // changed or not. Example: with 0 stored, notify(5, 1, x) gives the per-user observers 1
        // and list observers other than x get (5, 1); a second notify(5, 1, x) reaches only the
        // list observers.
        stateMap[userId]?.apply {
            if (this.relationship == relationship) {
                return@apply
            }

            this.relationship = relationship
            observers.forEach {
                it.observe(relationship)
            }
        }

        stateForListView.forEach {
            if (observer == null || observer != it) {
                it.observe( userId, relationship)
            }
        }
    }


    /**
     *
     * 订阅当前userId 的关注/取关 状态
     *
     * 可以选择订阅后是否立即回调一次
     */
    fun subscribe(userId: Long, observer: StateObserver, notify: Boolean) {
        if (stateMap[userId] == null) {
            val stateObservers : MutableList<StateObserver> = ArrayList()
            stateMap.put(userId, RelationshipStateWrapper(stateObservers, 0))
        }
        stateMap[userId]?.apply {

            // Duplicates are ignored, so an observer is called once per change however often it
            // subscribes.
            if (!observers.contains(observer)) {
                observers.add(observer)
            }


            if (notify) {
                observer.observe(relationship)
            }
        }
    }

    /**
     * 取消订阅
     */
    fun unsubscribe(userId: Long, observer: StateObserver) {
        stateMap[userId]?.let {
            it.observers.remove(observer)
            // When the last observer leaves, the entry is set to null, so the stored relationship
            // is dropped and a later subscribe starts again from 0.
            if (it.observers.isEmpty()){
                stateMap.put(userId, null)
            }
        }
    }


    fun unsubscribe(observer: ListStateObserver) {
        stateForListView.remove(observer)
    }

    fun subscribe(observer: ListStateObserver) {
        if (!stateForListView.contains(observer)) {
            stateForListView.add(observer)
        }
    }



    /**
     * 通知该userId所有的订阅者，改userId的关注/取关 状态发生了改变
     */
    fun notify(userId: Long, relationship: Int) {
        notify(userId, relationship, null)
    }

    /** For the entities that carry the member id as an Int. */
    fun notify(userId: Int, relationship: Int) {
        notify(userId.toLong(), relationship, null)
    }


    interface ListStateObserver {
        fun observe(userId: Long, relationship: Int)

        /**
         * Default helpers that add this observer to the global list or remove it.
         */
        fun subscribeStateListObserver() {
            subscribe(this)
        }

        fun unsubscribeListObserver() {
            unsubscribe(this)
        }

    }

    interface StateObserver {
        fun observe(relationship: Int)

    }

    /**
     * notify changes relationship in place, which is why it is a var inside the wrapper.
     */
    private  data class RelationshipStateWrapper(
        val observers: MutableList<StateObserver>,
        var relationship: Int

    )

}
