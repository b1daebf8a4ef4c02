/*
 * Binds each liker either as an avatar or as a single "more" icon. setNewData trims long lists to
 * four avatars plus one placeholder entry.
 */
package com.valvaza.news.mvvm.module.notify.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valvaza.news.mvvm.common.data.model.ActionMember
import com.valvaza.news.mvvm.common.widget.AvatarView
import com.valvaza.newslite.R

/**
 * 点赞用户列表
 */
class LikeUsersAdapter(data: MutableList<ActionMember>?): BaseQuickAdapter<ActionMember, BaseViewHolder>(R.layout.item_list_multi_like_users, data) {

    /**
     * Both views get their visibility set explicitly on every bind, because a recycled holder may
     * previously have shown the other kind of item. Only real avatars get a click listener, so the
     * "more" entry produces no avatar click.
     */
    override fun convert(helper: BaseViewHolder, item: ActionMember) {
        // mediaStatus 为 -3 表示“更多”占位项
        val isMoreIcon = item.mediaStatus == -3
        helper.getView<ImageView>(R.id.iv_more).visibility = if (isMoreIcon) View.VISIBLE else View.GONE
        val avatarView = helper.getView<AvatarView>(R.id.iv_user_avatar)
        avatarView.visibility = if (isMoreIcon) View.GONE else View.VISIBLE
        if (! isMoreIcon) {
            helper.addOnClickListener(R.id.iv_user_avatar)
            avatarView.setHeaderPic(item.headImg)
            avatarView.setHeaderAhthPic(item.isCertification)
            avatarView.setAuthSmallSize()
        }
    }

    /**
     * For example, 7 members become the first 4 plus a placeholder, 5 items in total. Exactly 5
     * members, or a null list, is passed through unchanged.
     */
    override fun setNewData(data: MutableList<ActionMember>?) {
        // 超过 5 个时只显示前 4 个，再加一个“更多”占位项
        if (data != null && data.size > 5) {
            val take = data.take(4).toMutableList()
            // This appended entry is the placeholder that convert draws as the "more" icon rather
            // than as an avatar.
            take.add(ActionMember(null, -1, 0, -3, null, null))
            super.setNewData(take)
        } else {
            super.setNewData(data)
        }
    }
}
