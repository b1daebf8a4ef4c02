package app.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.event.EventObserver
import app.event.LiveEventBus
import app.state.PageState
import app.state.PageStateListener
import app.util.showToast
import app.viewmodel.BaseViewModel

abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity(), PageStateListener {

    /**
     * Activity layout file resource ID.
     * 页面layout的ResId
     *
     * @return resource ID.
     */
    @get:LayoutRes
    protected abstract val layoutRes: Int

    /**
     * Activity related viewmodel.
     * 当前页面关联的ViewModel
     *
     * @return viewmodel.
     */
    protected abstract val viewModel: VM

    /**
     * Initialize views etc.
     * 初始化视图
     *
     * @see .onCreate
     * @see .setContentView
     */
    protected abstract fun initView()

    /**
     * Subscribe LiveEventBus.
     * 订阅消息
     */
    protected abstract fun initEventSubscribe(bus: LiveEventBus)

    /**
     * Initialize own data other than viewmodel.
     * 初始化自身数据
     */
    protected abstract fun initData()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A layoutRes of zero or less skips the whole setup: no view, no state restore, no
        // observers, no initData.
        if (layoutRes > 0) {
            setContentView(layoutRes)

            val model: VM = viewModel
            // Intent extras reach the viewmodel before initView, so views can read restored state.
            model.restoreState(intent?.extras)

            initView()
            //数据更新和视图的绑定

            viewModel.detailData.observe(this, object : EventObserver<PageState>() {
                override fun onEvent(t: PageState?) {
                    this@BaseActivity.onPageStateChange(t)
                }
            })

            viewModel.messageData.observe(this, object : EventObserver<String?>() {
                override fun onEvent(t: String?) {
                    if (t != null) {
                        this@BaseActivity.showMessage(t)
                    }
                }
            })

            // Codes are treated as string resource IDs and shown through the Int overload of
            // showMessage.
            viewModel.codeData.observe(this, object : EventObserver<Int>() {
                override fun onEvent(t: Int?) {
                    if (t != null) {
                        this@BaseActivity.showMessage(t)
                    }
                }
            })


            // Data loading starts only after all observers are registered, so early events reach
            // the page.
            initData()
            initEventSubscribe(LiveEventBus)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Show a message.
     * 弹出文本消息
     *
     * @param msg text to show.
     */
    protected open fun showMessage(msg: String) {
        showToast(msg)
    }

    /**
     * Show a message.
     * 弹出文本消息
     *
     * @param resId RES ID of text to show.
     */
    protected open fun showMessage(@StringRes resId: Int) {
        // A non-positive ID is ignored instead of being looked up as a resource.
        if (resId > 0) {
            val string = resources.getString(resId)
            showToast(string)
        }
    }
}
