/*
 * Binds recommended-friend entities to card views: nickname, an introduction with a fallback text,
 * a certification badge, a rounded avatar and a follow button. A full bind goes through convert,
 * while notifyItemChanged with a payload (raised by updateRelationship and observe) rebinds only
 * the follow button. The adapter is also a FollowStateManager.ListStateObserver, so relationship
 * changes reported from outside update the row with the same memberId. A row whose view leaves the
 * window has its follow button destroyed, and the next bind sets it up again.
 */
package com.valvaza.news.base.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.ImageLoadUtils
import com.valvaza.news.mvvm.common.manager.FollowStateManager
import com.valvaza.news.mvvm.common.widget.FollowStateButton
import com.valvaza.news.mvvm.module.news.entity.RecommendFriendListEntity
import com.valvaza.newslite.R

class FriendCardAdapter(context: Context) : BaseQuickAdapter<RecommendFriendListEntity, BaseViewHolder>(R.layout.item_friend_card), FollowStateManager.ListStateObserver {



    override fun convert(helper: BaseViewHolder, item: RecommendFriendListEntity) {

        helper?.getView<TextView>(R.id.tvNickName)?.text = item.nickName
        // A null or empty introduction shows the no_introduce string instead.
        helper?.getView<TextView>(R.id.tvDesc)?.text = item.memberIntroduction.takeIf { !item.memberIntroduction.isNullOrEmpty() } ?: AppUtils.getString(R.string.no_introduce)

        // Certification values 0 and 1 hide the badge, and 2 to 6 each pick their own drawable.
        // Any other value falls back to the V icon, so 5 shows the estate badge and 9 shows the V
        // icon.
        if(item.isCertification != 0 && item.isCertification != 1){
            helper.setVisible(R.id.iv_auth,true)
            val authPic=when(item.isCertification){
                3 -> R.drawable.ic_company_auth
                2 -> R.drawable.ic_certification_v
                4->R.drawable.ic_official_auth
                6->R.drawable.ic_business_auth
                5->R.drawable.ic_estate_auth
                else -> R.drawable.ic_certification_v
            }
            helper.setImageResource(R.id.iv_auth,authPic)
        }else{
            helper.setVisible(R.id.iv_auth,false)
        }

        ImageLoadUtils.loadRoundedWithPlaceholder(
            AppUtils.getAppContext(),
            item.headImg,
            helper.getView<ImageView>(R.id.civPortraitFriend),
            R.drawable.ic_default_user_head
        )

        val followStateButton = helper.getView<FollowStateButton>(R.id.btn_follow_state)
        // A full bind passes true here, while the payload path in onBindViewHolder passes false.
        followStateButton.setUpRelationShipInList(item.memberId, true)
        followStateButton.updateRelationShip(item.relationship, false)
        // While the entity's isRelationShipChanging flag is set, the button ignores taps.
        followStateButton.isClickable = !item.isRelationShipChanging

        // Avatar and follow taps reach the host through the adapter's item child click listener,
        // not the row click.
        helper.addOnClickListener(R.id.civPortraitFriend)
        helper.addOnClickListener(R.id.btn_follow_state)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // A non-empty payload only refreshes the follow button, so the text and avatar are not
        // rebound or reloaded. An empty payload goes to super, which calls convert.
        if (payloads.isNotEmpty()) {
            getItem(position)?.let { item ->
                val followStateButton = holder.getView<FollowStateButton>(R.id.btn_follow_state)
                followStateButton.setUpRelationShipInList(item.memberId, false)
                followStateButton.updateRelationShip(item.relationship, false)
                followStateButton.isClickable = !item.isRelationShipChanging
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.getView<FollowStateButton>(R.id.btn_follow_state)?.destroy(false)
    }

    /**
     * Only the first row with a matching memberId is updated. It takes the changing flag and
     * relationship from the argument, and an unknown memberId changes nothing.
     */
    fun updateRelationship(recommendFriendListEntity: RecommendFriendListEntity) {
        data.firstOrNull { it.memberId == recommendFriendListEntity.memberId }?.let {
            val indexOfFirst = data.indexOf(it)
            data[indexOfFirst].relationship = it.relationship
            data[indexOfFirst].isRelationShipChanging = recommendFriendListEntity.isRelationShipChanging
            data[indexOfFirst].relationship = recommendFriendListEntity.relationship
            notifyItemChanged(indexOfFirst, "refresh state")
        }
    }


    /**
     * Runs when FollowStateManager reports a relationship change. It stores the new value on the
     * first matching row and refreshes that row through the payload path.
     */
    override fun observe(memberId: Long, relationShip: Int) {
        data.firstOrNull { it.memberId == memberId }?.let {
            val indexOfFirst = data.indexOf(it)
            data[indexOfFirst].relationship = relationShip
            notifyItemChanged(indexOfFirst, "refresh state")
        }
    }
}
