/*
 * Shows the follow relationship with one member as an icon and toggles it on tap.
 * setUpRelationShip or setUpRelationShipInList stores the target id and hooks into
 * FollowStateManager, which pushes states back through observe. onStateClick derives the opposite
 * action from the current state and sends it through the repository. On success it redraws the
 * icon and passes the new state to FollowStateManager. Request disposables gather through
 * register, and destroy can clear them along with the manager subscription.
 */
package com.valvaza.news.mvvm.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.observer.DisposableOwner

import com.belrelor.arch.network.exception.ApiException
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.UserSession
import com.valvaza.news.mvvm.common.data.network.HttpResult
import com.valvaza.news.mvvm.common.data.repository.RelationshipRepository
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.newslite.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class FollowStateButton : RelativeLayout, FollowStateManager.StateObserver, DisposableOwner {
    lateinit var ivFollowState: ImageView

    /**
     * A value of -1 means no target: onStateClick ignores taps and updateRelationShip throws while
     * it is negative.
     */
    private var targetMemberId: Long = -1
    /**
     * Must be set before a tap reaches the request, since onStateClick dereferences it with !!;
     * destroy sets it back to null.
     */
    var relationshipRepository: RelationshipRepository? = null
    var stateChangeListener: OnStateChangeListener? = null
    /**
     * Blocks a second request while one is pending; set before the request and cleared in
     * onSuccess and onError(Throwable).
     */
    private var isChanging = false
    /**
     * The last state received through observe; onStateClick picks the next action from it.
     */
    private var currentRelationship: Int = 0
    var isDarkMode: Boolean = false

    private lateinit var rootView: ConstraintLayout

    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context, attrs, defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_follow_state_button, this)
                .findViewById<View>(R.id.cl_container) as ConstraintLayout
        ivFollowState = rootView.findViewById(R.id.iv_follow_state)
    }


    /**
     * States 0 and 2 share the plain follow icon; any value outside 0–3 leaves the current image
     * as it is.
     */
    private fun updateFollowState(newRelationship: Int) {
        when (newRelationship) {
            0, 2 -> {
                ivFollowState.setImageResource(R.drawable.ic_follow)
            }
            1 -> {
                ivFollowState.setImageResource(R.drawable.ic_following)
            }
            3 -> {
                ivFollowState.setImageResource(R.drawable.ic_mutual_follow)
            }
        }
    }

    fun darkMode() {
        isDarkMode = true
        rootView.setBackgroundResource(R.drawable.bg_follow_btn_dark)
    }

    /**
     * Unsubscribes before resetting the id because the manager call needs the id used to
     * subscribe; passing false keeps pending requests undisposed.
     */
    fun destroy(clearDisposable: Boolean) {
        relationshipRepository = null
        FollowStateManager.unsubscribe(targetMemberId, this)
        this.targetMemberId = -1
        if (clearDisposable) {
            compositeDisposable.clear()
        }
    }

    fun onStateClick() {
        if (targetMemberId < 0 || isChanging) {
            return
        }
        val newState: Int
        val followAction: Int
        // Each state flips its follow bit: 0→1 and 2→3 send FOLLOW_ACTION, while 1→0 and 3→2
        // cancel. For example, a tap at state 2 sends FOLLOW_ACTION and expects 3.
        when (currentRelationship) {
            0 -> {
                followAction = FOLLOW_ACTION
                newState = 1
            }
            1 -> {
                followAction = CANCEL_FOLLOW_ACTION
                newState = 0
            }
            2 -> {
                followAction = FOLLOW_ACTION
                newState = 3
            }
            3 -> {
                followAction = CANCEL_FOLLOW_ACTION
                newState = 2
            }
            else -> {
                // For an unknown state a cancel is sent, but the expected state stays the same.
                newState = currentRelationship
                followAction = CANCEL_FOLLOW_ACTION
            }
        }
        stateChangeListener?.onStateChanging()
        isChanging = true
        relationshipRepository!!.follow(targetMemberId, followAction)
                .subscribe(object : HttpResult<String>(this) {
                    override fun onError(apiException: ApiException) {
                        // Known server codes map to specific toasts; any other code shows nothing
                        // here.
                        when (apiException.code) {
                            4051009 -> AppUtils.showToastRes(R.string.can_not_follow_myself)
                            4051010 -> AppUtils.showToastRes(R.string.follow_again)
                            4051012 -> AppUtils.showToastRes(R.string.follow_cancel_again)
                            4051013 -> AppUtils.showToastRes(R.string.can_not_follow_with_ban)
                            4051014 -> AppUtils.showToastRes(R.string.follow_ban_again)
                        }
                    }

                    override fun onSuccess(value: String) {
                        super.onSuccess(value)
                        updateFollowState(newState)
                        stateChangeListener?.onStateChangeFinish(true)
                        // The new state is passed to FollowStateManager under targetMemberId so
                        // its subscribers receive it.
                        FollowStateManager.notify(targetMemberId, newState)
                        isChanging = false

                    }

                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        stateChangeListener?.onStateChangeFinish(false)
                        isChanging = false

                    }
                })
    }

    override fun register(disposable: Disposable?) {
        disposable?.run {
            compositeDisposable.add(this)
        }
    }

    /**
     * checkServer is passed to FollowStateManager; for the signed-in member's own id the button is
     * hidden but keeps its space. toInt truncates the Long before comparing.
     */
    fun setUpRelationShip(memberId: Long, checkServer: Boolean) {
        targetMemberId = memberId
        FollowStateManager.subscribe(memberId, this, checkServer)
        visibility = if (memberId.toInt() == UserSession.getMemberId()) INVISIBLE else VISIBLE
    }

    /**
     * Same as setUpRelationShip, but it calls fetchLastCacheForList instead of subscribe.
     */
    fun setUpRelationShipInList(memberId: Long, checkServer: Boolean) {
        targetMemberId = memberId
        FollowStateManager.fetchLastCacheForList(memberId, this, checkServer)
        visibility = if (memberId.toInt() == UserSession.getMemberId()) INVISIBLE else VISIBLE
    }

    /**
     * With shouldNotify the state goes through FollowStateManager to its observers; otherwise only
     * this view updates, through observe.
     */
    fun updateRelationShip(newState: Int, shouldNotify: Boolean) {
        if (targetMemberId < 0) {
            throw IllegalAccessException("Relationship target memberId not set!")
        } else {
            if (shouldNotify)
                FollowStateManager.notify(this.targetMemberId, newState)
            else
                observe(newState)
        }
    }


    /**
     * Stores the state for the next tap and redraws the icon.
     */
    override fun observe(newState: Int) {
        currentRelationship = newState
        updateFollowState(newState)
    }

    /**
     * onStateChanging fires just before a request starts; onStateChangeFinish reports true on
     * success and false on a Throwable error.
     */
    interface OnStateChangeListener {
        fun onStateChanging()
        fun onStateChange(
                memberId: Long,
                oldRelationship: Int,
                newRelationship: Int,
                fromCache: Boolean
        )

        fun onStateChangeFinish(isSuccess: Boolean)
    }

    /**
     * These values are sent as followAction to RelationshipRepository.follow.
     */
    companion object {
        /**
         * 关注
         */
        const val FOLLOW_ACTION = 1
        /**
         * 取消关注
         */
        const val CANCEL_FOLLOW_ACTION = 0
    }
}
