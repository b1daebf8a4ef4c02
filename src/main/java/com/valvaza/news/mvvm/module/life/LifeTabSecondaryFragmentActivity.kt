/*
 * Activity for the life navigation page. It places a LifeHomeFragment in R.id.container with the
 * "isShowTopSearch" argument set to false, and it supplies its own header. The header's back
 * button finishes the activity, and the search text opens LifeItemActivity on the life search URL.
 * The release button opens the release popup and records a behaviour event and a page event. The
 * status bar is white with dark text, and start() launches the activity with no extras.
 */
package com.valvaza.news.mvvm.module.life

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import com.valvaza.news.mctbase.UrlManager
import com.valvaza.news.mctbase.behaviour.BehaviourManager
import com.valvaza.news.mctbase.behaviour.PageEventLogger
import com.valvaza.news.mctlife.activity.LifeItemActivity
import com.valvaza.news.mctrelease.widget.ReleasePopupWindow
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.module.life.base.LifeBaseViewModel
import com.valvaza.newslite.R
import app.event.LiveEventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LifeTabSecondaryFragmentActivity : AbstractValvazaActivity<LifeBaseViewModel>() {

    override val layoutRes = R.layout.activity_fragment_secondary_life

    override val viewModel by lazy {
        getViewModel<LifeBaseViewModel>()
    }

    override fun initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor(com.chaychan.uikit.R.color.white))

        val beginTransaction = supportFragmentManager.beginTransaction()

        val bundle = Bundle()
        // The flag is given to the fragment as its arguments and is false here, because this
        // activity's header carries the search field.
        bundle.putBoolean("isShowTopSearch",false)

        val lifeHomeFragment = LifeHomeFragment()
        lifeHomeFragment.arguments = bundle
        beginTransaction.replace(R.id.container, lifeHomeFragment)
        beginTransaction.commitAllowingStateLoss()

        findViewById<ImageButton>(R.id.ibtn_back).setOnClickListener { finish() }//返回
        // The search URL is the configured life URL plus "/search", with "&LifeType=0" passed as
        // the extra parameter string.
        findViewById<TextView>(R.id.tv_search_life_keywords).setOnClickListener { //搜索
            LifeItemActivity.startWithParam(
                it.context,
                UrlManager.getInstance().lifeUrl + "/search",
                "&LifeType=0"
            )
        }
        findViewById<ImageButton>(R.id.iv_top_release).setOnClickListener { v ->
            var popupWindow = ReleasePopupWindow.getInstance()
            popupWindow.startReleaseByType(
                v.context,
                100,
                findViewById(R.id.iv_top_release),
                4099
            )
            //行为
            BehaviourManager.getInstance().mainBehaviour.initData(1, "生活导航页", "发布")
            // On each tap, mainBehaviour is initialised with the page name and the button label
            // before it is posted with the click's context. The btn_home_publish page event is
            // then logged.
            BehaviourManager.getInstance().mainBehaviour.postBehaviour(v.context)

            //埋点——生活导航页发布按钮
            PageEventLogger.logPageEvent(v.context, "btn_home_publish")
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun initData() {
    }


    override fun initEventSubscribe(bus: LiveEventBus) {
    }

    /**
     * Returning true keeps the status bar text dark so it stays readable on the white bar set in
     * initView.
     */
    override fun isBlackStatusBarTextColor(): Boolean {
        return true
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LifeTabSecondaryFragmentActivity::class.java)
            context.startActivity(intent)
        }
    }
}
