/*
 * Subclass of AuthHeaderView whose init hook inflates a shared auth-header layout into the view
 * itself and binds ButterKnife fields against that layout.
 */
package com.valvaza.news.mvvm.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import butterknife.ButterKnife

import com.valvaza.news.mctmine.widget.AuthHeaderView
import com.valvaza.newslite.R

class AvatarView @JvmOverloads constructor(
        private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AuthHeaderView(mContext, attrs, defStyleAttr) {

    override fun init() {
        // Because attachToRoot is true, inflate returns this view, so ButterKnife binds against
        // the children just added.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_auth_header_view_common, this, true)
        ButterKnife.bind(this, view)
    }
}
