/*
 * Lets a user pick channels from a default list and saves that choice through
 * NewsChannelViewModel. initView builds the three-column grid, the two dialogs and two observers.
 * initData asks for the default channels, and the channelListData observer either fills the
 * adapter or shows a retry view. The enter button sends the adapter's selected ids and then waits
 * on updateResultData, which on success sets a preference flag, may open a novice reward screen,
 * and finishes the activity. The close button and the back key both open one exit dialog, which
 * runs the same reward-then-finish step without saving the choice.
 */
package com.valvaza.news.mvvm.module.channel

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.event.LiveEventBus
import app.state.ResourceStatus
import com.valvaza.news.mctbase.entity.SystemConfig
import com.valvaza.news.mctmine.activity.NoviceResultActivity
import com.valvaza.news.mctmine.model.NoviceInfoBean
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mctutils.PreferenceUtils
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.common.widget.LoadingProgressDialog
import com.valvaza.news.mvvm.module.channel.adapter.ChooseChannelAdapter
import com.valvaza.news.mvvm.module.channel.viewmodel.NewsChannelViewModel
import com.valvaza.newslite.R
import kotlinx.android.synthetic.main.activity_choose_channel.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseChannelActivity : AbstractValvazaActivity<NewsChannelViewModel>() {


    override val layoutRes: Int = R.layout.activity_choose_channel
    override var stateViewContainerResId: Int = R.id.content_container
    override val viewModel by viewModel<NewsChannelViewModel>()
    override fun initEventSubscribe(bus: LiveEventBus) {
    }

    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    override fun initView() {

        setStatusBarColor(AppUtils.getColor2(R.color.detail_status_bar))

        loadingProgressDialog = LoadingProgressDialog(this)

        // This must run before the close button or the back key can touch alertExitDialog, which
        // is lateinit and is assigned only here.
        showExitDialog()

        ibtn_close.setOnClickListener {
            alertExitDialog.show()

            // This runs after each show() and makes the dialog window's default background
            // transparent around the inflated layout.
            alertExitDialog.window?.decorView?.setBackgroundColor(AppUtils.getColor2(com.chaychan.uikit.R.color.transparent))

        }

        tv_enter_valvaza.setOnClickListener {
            // Blocks a second tap. Only a FAILED result makes the button clickable again, because
            // on success the activity finishes.
            tv_enter_valvaza.isClickable = false
            loadingProgressDialog.show()
            // Non-cancelable, so the user cannot dismiss the loading dialog while the update runs.
            // It is dismissed as soon as any updateResultData value arrives.
            loadingProgressDialog.setCancelable(false)
            viewModel.updateChannelList(chooseChannelAdapter.selectedIds)
        }

        rv_choose_channel.layoutManager = GridLayoutManager(this, 3)

        chooseChannelAdapter = ChooseChannelAdapter()

        rv_choose_channel.adapter = (chooseChannelAdapter)

        // Each tap toggles that item's channel_id in the adapter's selection. The enter button is
        // then enabled only while at least one id is selected.
        chooseChannelAdapter.setOnItemClickListener { adapter, view, pos ->

            chooseChannelAdapter.toggleSelection(chooseChannelAdapter.data[pos].channel_id)

            tv_enter_valvaza.isEnabled = (chooseChannelAdapter.selectedIds.isNotEmpty())
        }

        // Only FINISH and FAILED are handled. Any other status, or a null extra, leaves the
        // loading view that initData showed.
        viewModel.channelListData.observe(this, Observer { channelListData ->
            channelListData.extra?.let {
                when (it) {
                    ResourceStatus.FINISH -> {
                        stateView?.showContent()
                        chooseChannelAdapter.setNewData(channelListData.data)
                    }
                    ResourceStatus.FAILED -> {
                        // Retry runs initData again, which shows loading and requests the defaults
                        // once more.
                        stateView?.showRetry()?.setOnClickListener {
                            initData()
                        }
                    }
                    else -> {}
                }
            }
        })

        viewModel.updateResultData.observe(this, Observer { result ->
            loadingProgressDialog.dismiss()
            result.extra?.let {
                when (it) {
                    ResourceStatus.FINISH -> {
                        PreferenceUtils.putUserBoolean(this, "need_update_channel", true)

                        if (SystemConfig.TASK_NOVICE_ACTIVED) {

                            // The reward screen opens only when the novice task is active and the
                            // launching intent carried a NoviceInfoBean. A missing or differently
                            // typed extra becomes null through as?, and the screen is skipped.
                            val noviceInfoBean = intent.getSerializableExtra("noviceInfoBean") as? NoviceInfoBean

                            if (null != noviceInfoBean) {
                                val price: String
                                // If isCoin is 1, the price is the coin count with the coin string
                                // appended, so a coin of 50 gives "50" followed by that string.
                                // Any other isCoin gives "$" plus the amount, so an amount of 0.5
                                // gives "$0.5".
                                price = if (noviceInfoBean.isCoin == 1) {
                                    noviceInfoBean.coin.toString() + AppUtils.getString2(R.string.coin)
                                } else {
                                    "$" + noviceInfoBean.amount
                                }
                                NoviceResultActivity.startWithMoney(this, price)
                            }
                        }

                        finish()
                    }
                    ResourceStatus.FAILED -> {

                        // Only the button is restored here. The loading dialog was already
                        // dismissed above.
                        tv_enter_valvaza.isClickable = true
                    }
                    else -> {}
                }
            }
        })
    }

    override fun initData() {
        stateView?.showLoading()
        viewModel.loadDefaultChannels()
    }


    private lateinit var chooseChannelAdapter: ChooseChannelAdapter
    /**
     * Both dialogs are lateinit and assigned in initView. onKeyDown reads both, so they must be
     * set before any key event arrives.
     */
    lateinit var loadingProgressDialog: LoadingProgressDialog
    lateinit var alertExitDialog: AlertDialog


    private fun showExitDialog() {
        // Inflated with a null parent, so layout params declared on the layout's root are not
        // applied.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_exit_choose_channel, null)
        alertExitDialog = AlertDialog.Builder(this).setView(view).create()

        view.findViewById<TextView>(R.id.tv_exit_channel_confirm).setOnClickListener {

            // Uses the same reward logic as a successful update, but it saves no channel choice
            // and never sets need_update_channel.
            if (SystemConfig.TASK_NOVICE_ACTIVED) {

                val noviceInfoBean = intent.getSerializableExtra("noviceInfoBean") as? NoviceInfoBean

                if (null != noviceInfoBean) {
                    val price: String
                    price = if (noviceInfoBean.isCoin == 1) {
                        noviceInfoBean.coin.toString() + AppUtils.getString2(R.string.coin)
                    } else {
                        "$" + noviceInfoBean.amount
                    }
                    NoviceResultActivity.startWithMoney(this@ChooseChannelActivity, price)
                }
            }

            finish()
        }

        view.findViewById<TextView>(R.id.tv_exit_channel_cancel).isSelected = true

        view.findViewById<TextView>(R.id.tv_exit_channel_cancel).setOnClickListener { alertExitDialog.dismiss() }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Back opens the exit confirmation unless a dialog is already showing
        return if (keyCode == KeyEvent.KEYCODE_BACK && !alertExitDialog.isShowing && !loadingProgressDialog.isShowing) {
            alertExitDialog.show()
            alertExitDialog.window?.decorView?.setBackgroundColor(AppUtils.getColor2(com.chaychan.uikit.R.color.transparent))
            true
        } else {
            // Any other key, or Back while either dialog is showing, gets the default handling.
            super.onKeyDown(keyCode, event)
        }
    }

    companion object Launcher {

        /**
         * noviceInfoBean may be null. It is stored under the "noviceInfoBean" key, which both exit
         * paths read back.
         */
        fun start(context: Context, noviceInfoBean: NoviceInfoBean?) {
            val intent = Intent(context, ChooseChannelActivity::class.java)
            intent.putExtra("noviceInfoBean", noviceInfoBean)
            context.startActivity(intent)
        }
    }
}
