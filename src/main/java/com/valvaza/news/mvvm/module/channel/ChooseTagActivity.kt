/*
 * Activity that runs the first-time tag selection flow. initData asks the view model for the tag
 * list, and the tagList observer shows it in a two-column grid or an empty or retry state. Tapping
 * items toggles ids in the adapter's selectedIds, which decides whether the enter button is
 * enabled and is what gets submitted. The result observer moves to MainActivity on success. The
 * close button, the skip button and the back key all open the same exit dialog, whose confirm
 * button leaves for MainActivity without submitting.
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
import com.valvaza.news.mctnews.detail.activity.MainActivity
import com.valvaza.news.mctutils.AppUtils
import com.valvaza.news.mvvm.common.ui.AbstractValvazaActivity
import com.valvaza.news.mvvm.common.widget.LoadingProgressDialog
import com.valvaza.news.mvvm.module.channel.adapter.ChooseTagAdapter
import com.valvaza.news.mvvm.module.channel.viewmodel.ChooseTagViewModel
import com.valvaza.newslite.R
import kotlinx.android.synthetic.main.activity_choose_tag.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 初始化选择频道标签页面
 */
class ChooseTagActivity : AbstractValvazaActivity<ChooseTagViewModel>() {

    companion object{

        /**
         * Starts this screen from any context, without extras.
         */
        fun start(context: Context){
            context.startActivity(Intent(context,ChooseTagActivity::class.java))
        }
    }

    override val viewModel: ChooseTagViewModel by viewModel()
    override val layoutRes: Int = R.layout.activity_choose_tag
    override var stateViewContainerResId: Int = R.id.content_container
    private lateinit var chooseTagAdapter: ChooseTagAdapter
    /**
     * Both dialogs are created in initView, so onKeyDown or a click before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingProgressDialog: LoadingProgressDialog
    lateinit var alertExitDialog: AlertDialog

    /**
     * Also used as the retry handler for the empty and failed states, so each retry shows the
     * loading state again and reloads.
     */
    override fun initData() {
        stateView?.showLoading()
        viewModel.loadTagList()
    }

    override fun initView() {
        setSwipeBackStatusBarColor(AppUtils.getColor(R.color.detail_status_bar))

        loadingProgressDialog = LoadingProgressDialog(this)

        initExitDialog()

        ibtn_close.setOnClickListener {
            alertExitDialog.show()

            // The transparent background and 0.7 dim are applied after every show(). The same
            // three steps are repeated for skip and the back key.
            alertExitDialog.window?.decorView?.setBackgroundColor(AppUtils.getColor(com.chaychan.uikit.R.color.transparent))
            alertExitDialog.window?.setDimAmount(0.7f)
        }

        tv_skip.setOnClickListener {
            alertExitDialog.show()

            alertExitDialog.window?.decorView?.setBackgroundColor(AppUtils.getColor(com.chaychan.uikit.R.color.transparent))
            alertExitDialog.window?.setDimAmount(0.7f)
        }

        tv_enter_valvaza.setOnClickListener {
            // Blocks repeat submissions until a result arrives. Only the FAILED branch of the
            // result observer makes the button clickable again.
            tv_enter_valvaza.isClickable = false
            loadingProgressDialog.show()
            loadingProgressDialog.setCancelable(false)

            viewModel.updateTagList(chooseTagAdapter.selectedIds)
        }

        rv_choose_tag.layoutManager = GridLayoutManager(this,2)
        chooseTagAdapter = ChooseTagAdapter()
        rv_choose_tag.adapter = chooseTagAdapter

        //item click listener
        chooseTagAdapter.setOnItemClickListener { _, _, position ->
            chooseTagAdapter.toggleSelection(chooseTagAdapter.data[position].tagId)
            // Enabled only while at least one tag is selected. Selecting and then deselecting the
            // only chosen tag disables it again.
            tv_enter_valvaza.isEnabled = chooseTagAdapter.selectedIds.isNotEmpty()
        }

        viewModel.tagList.observe(this, Observer {
            // A FINISH result with null data and any status other than FINISH or FAILED change
            // nothing, so the loading view stays.
            when(it.extra){
                ResourceStatus.FINISH -> {
                    it.data?.let { data ->
                        if(data.isEmpty()){
                            stateView?.showEmpty()?.setOnClickListener {
                                initData()
                            }
                        }else{
                            stateView?.showContent()
                            chooseTagAdapter.setNewData(it.data)
                        }
                    }
                }
                ResourceStatus.FAILED -> {
                    stateView?.showRetry()?.setOnClickListener {
                        initData()
                    }
                }
                else -> {}
            }
        })


        // The progress dialog is cancelled for every result status before it is checked, including
        // statuses that are neither FINISH nor FAILED.
        viewModel.result.observe(this, Observer {
            loadingProgressDialog.cancel()
            when(it.extra){
                ResourceStatus.FINISH -> {
                    navigateToMain()
                }
                ResourceStatus.FAILED -> {
                    tv_enter_valvaza.isClickable = true
                }
                else -> {}
            }
        })
    }

    private fun initExitDialog(){
        val dialogView = LayoutInflater.from(this).inflate(R.layout.layout_exit_choose_tag,null)
        alertExitDialog = AlertDialog.Builder(this)
                .setView(dialogView)
                .create()
        dialogView.findViewById<TextView>(R.id.tv_exit_confirm).setOnClickListener {
            AppUtils.showToastRes(R.string.update_tag_in_info)
            // Stops a second tap from starting MainActivity twice.
            it.isClickable = false
            navigateToMain()
        }

        dialogView.findViewById<TextView>(R.id.tv_exit_cancel).isSelected = true
        dialogView.findViewById<TextView>(R.id.tv_exit_cancel).setOnClickListener {
            alertExitDialog.dismiss()
        }

    }

    private fun navigateToMain(){
        startActivity(Intent(this,MainActivity::class.java))
        // Finishing here means back from MainActivity does not return to tag selection.
        finish()
    }

    override fun initEventSubscribe(bus: LiveEventBus) {
    }

    /**
     * With swipe back off, leaving the screen goes through the exit dialog, a successful submit or
     * the default back handling.
     */
    override fun isSupportSwipeBack() = false

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key opens the exit dialog only when neither dialog is showing. Any other case
        // goes to the default key handling.
        val isExitDialogShow = keyCode == KeyEvent.KEYCODE_BACK
                && !alertExitDialog.isShowing
                && !loadingProgressDialog.isShowing

        if(isExitDialogShow){
            alertExitDialog.show()

            alertExitDialog.window?.decorView?.setBackgroundColor(AppUtils.getColor(com.chaychan.uikit.R.color.transparent))
            alertExitDialog.window?.setDimAmount(0.7f)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
