/*
 * Full-screen activity that hosts a single LifeFragment built from the "param" string extra.
 * start() puts the string into the intent, and initView() reads it back and places the fragment in
 * R.id.container. The status bar is made translucent so that content draws under it. The view
 * model comes from Koin and is created only when it is first read.
 */
package com.valvaza.news.mvvm.module.life

import android.content.Context
import android.content.Intent
import com.jaeger.statusbar.StatusBarUtil
import com.valvaza.news.mctlife.fragment.LifeFragment
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.module.life.base.LifeBaseViewModel
import com.valvaza.newslite.R
import app.event.LiveEventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LifeFragmentActivity : AbstractValvazaActivity<LifeBaseViewModel>() {

    override val layoutRes = R.layout.activity_fragment_life

    override val viewModel by lazy {
        getViewModel<LifeBaseViewModel>()
    }

    override fun initView() {
        //沉浸式
        StatusBarUtil.setTranslucentForImageView(this,0,null)

        // A missing extra becomes an empty string, so a null passed to start() leaves the
        // container without a fragment.
        val param = intent.getStringExtra("param").orEmpty()
        if (param.isNotEmpty()){
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.replace(R.id.container, LifeFragment.newInstance(param))
            // commitAllowingStateLoss lets the replace go through even after the activity state
            // was saved, at the cost of the change being lost on restore.
            beginTransaction.commitAllowingStateLoss()
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun initData() {
    }


    override fun initEventSubscribe(bus: LiveEventBus) {
    }

    companion object {
        fun start(context: Context, param: String?) {
            val intent = Intent(context, LifeFragmentActivity::class.java).apply {
                putExtra("param", param)
            }
            context.startActivity(intent)
        }
    }
}
