/*
 * Binds FollowRelation rows: nickname, then either a fans count or an introduction, the avatar and
 * a follow button. A full bind goes through convert. A bind with any payload only redraws the
 * follow button from the item's relationship and isChanging; updateRelationship and observe (from
 * FollowStateManager) produce such binds. The keyword, current member id and parent-clickable
 * setters change state that convert reads, so they only affect rows bound after the call.
 */
package com.valvaza.news.mvvm.module.relationship.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mctutils.TextViewUtils
import com.valvaza.news.mvvm.common.data.model.FollowRelation
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.mvvm.common.widget.AvatarView
import com.valvaza.news.mvvm.common.widget.FollowStateButton
import com.valvaza.news.text.util.TextHelper
import com.valvaza.news.video.util.CountFormatter
import com.valvaza.newslite.R

/**
 * showFans chooses what a row shows: true shows the fans count and allows keyword highlighting;
 * false shows the member introduction.
 */
class FollowListAdapter(list: List<FollowRelation>?, private val showFans: Boolean) :
    BaseQuickAdapter<FollowRelation, BaseViewHolder>(R.layout.item_relationship_list, list),
    FollowStateManager.ListStateObserver {

    /**
     * Stays -1 until setCurrentMemberId is called. The row whose memberId equals it gets no follow
     * button.
     */
    private var currentMemberId: Long = -1L
    private var keyword: String? = null
    private var parentClickable: Boolean = false

    override fun convert(helper: BaseViewHolder, relation: FollowRelation?) {
        helper.addOnClickListener(R.id.btn_follow_state)
        helper.addOnClickListener(R.id.avatar_view)
        // Only rows bound while parentClickable is true get a click listener on the parent view.
        if (parentClickable) helper.addOnClickListener(com.norredor.mpaysdk.R.id.parent)
        if (relation != null) {
            val tvNickName = helper.getView<TextView>(R.id.tv_nickname)
            TextViewUtils.setBoldText(tvNickName, true)
            if (showFans) {
                // Highlighting happens only in fans mode and only with a non-empty keyword. A null
                // or empty keyword shows the plain nickname.
                if (!keyword.isNullOrEmpty()) {
                    helper.setText(
                        R.id.tv_nickname,
                        TextHelper.highlight(
                            ContextCompat.getColor(mContext, R.color.search_tips_keyword_red),
                            relation.nickName, keyword)
                    )
                } else {
                    helper.setText(R.id.tv_nickname, relation.nickName)
                }

                val fr = relation.fans
                helper.setText(
                    R.id.tv_introduction,
                    CountFormatter.format(fr, null) + mContext.getString(R.string.fans)
                )
            } else {
                helper.setText(R.id.tv_nickname, relation.nickName)
                // A null or empty introduction falls back to the user_no_introduction string.
                if (relation.memberIntroduction.isNullOrEmpty()) {
                    helper.setText(R.id.tv_introduction, R.string.user_no_introduction)
                } else {
                    helper.setText(R.id.tv_introduction, relation.memberIntroduction)
                }

            }

            val av = helper.getView<AvatarView>(R.id.avatar_view)
            av.setHeaderPic(relation.headImg)
            av.setHeaderAhthPic(relation.isCertification)
            av.setAuthSmallSize()

            // Both branches set visibility, because a recycled view may still carry the hidden
            // state from another row.
            if (currentMemberId == relation.memberId) {
                helper.setVisible(R.id.btn_follow_state, false)
            } else {
                helper.setVisible(R.id.btn_follow_state, true)
                val btnFollow = helper.getView<FollowStateButton>(R.id.btn_follow_state)
                btnFollow.setUpRelationShipInList(relation.memberId, false)
                btnFollow.updateRelationShip(relation.relationship, false)
                // isChanging is true while toggleFollow has a request in flight, so the button
                // ignores taps until it ends.
                btnFollow.isClickable = !relation.isChanging
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, i: Int, payloads: MutableList<Any>) {
        // Any non-empty payload takes this partial path. Only the follow button is rebound, and
        // the text and avatar keep their bound values.
        if (payloads.isNotEmpty()) {
            val item = getItem(i)
            if (item != null) {
                val btn = holder.getView<FollowStateButton>(R.id.btn_follow_state)
                btn.setUpRelationShipInList(item.memberId, false)
                btn.updateRelationShip(item.relationship, false)
                btn.isClickable = !item.isChanging
            }
        } else {
            super.onBindViewHolder(holder, i, payloads)
        }
    }

    // Item 从窗口移除时释放关注按钮
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val btn: FollowStateButton? = holder.getView<FollowStateButton>(R.id.btn_follow_state)
        btn?.destroy(false)
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    fun setCurrentMemberId(id: Int) {
        // The Int is widened to Long: 42 becomes 42L, which hides the button on the row with
        // memberId 42.
        currentMemberId = id.toLong()
    }
    fun setParentClickable(r: Boolean) {
        parentClickable = r
    }

    fun updateRelationship(newData: FollowRelation) {
        // Only the first row with a matching memberId changes, and only its relationship is
        // copied. If nothing matches, nothing is notified.
        for ((i, it) in data.withIndex()) {
            if (it.memberId == newData.memberId) {
                it.relationship = newData.relationship
                notifyItemChanged(i, "refresh state")
                break
            }
        }
    }

    /**
     * Has the same effect as updateRelationship but takes a member id and a state. The payload
     * sends the redraw through the partial bind in onBindViewHolder.
     */
    override fun observe(memberId: Long, state: Int) {
        var changed: FollowRelation? = null
        for (it in data) {
            if (it.memberId == memberId) {
                changed = it
                break
            }
        }
        if (changed != null) {
            val i = data.indexOf(changed)
            data[i].relationship = state
            notifyItemChanged(i, "refresh state")
        }
    }
}
