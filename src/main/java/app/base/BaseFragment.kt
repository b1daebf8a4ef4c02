package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.event.EventObserver
import app.event.LiveEventBus
import app.state.PageState
import app.state.PageStateListener
import app.util.showToast
import app.viewmodel.BaseViewModel

abstract class BaseFragment<VM : BaseViewModel> : Fragment(), PageStateListener {


    /**
     * Fragment layout file resource ID.
     * Fragment 的ResId
     *
     * @return resource ID.
     */
    @get:LayoutRes
    protected abstract val layoutRes: Int

    /**
     * Fragment related viewmodel.
     * Fragment 关联的ViewModel
     *
     * @return 页面关联的viewmodel model.
     */
    protected abstract val viewModel: VM


    /**
     * Initialize views etc.
     * 初始化视图
     *
     * @see .onViewCreated
     * @see .onCreateView
     * @see .getView
     */
    protected abstract fun initView(view: View)


    /**
     * initialize data
     * 初始化数据
     */
    protected abstract fun initData()

    /**
     * Subscribe LiveEventBus.
     * 订阅消息
     */
    protected abstract fun initEventSubscribe(bus: LiveEventBus)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are bound to viewLifecycleOwner when there is a view, so they are dropped in
        // onDestroyView and re-added when the view is recreated; without a view, to the fragment.
        val owner = if (view != null) viewLifecycleOwner else this
        viewModel.detailData.observe(owner, object : EventObserver<PageState>() {
            override fun onEvent(t: PageState?) {
                this@BaseFragment.onPageStateChange(t)
            }
        })

        // Unlike the activity, no observer is registered for codeData here.
        viewModel.messageData.observe(owner, object : EventObserver<String?>() {
            override fun onEvent(t: String?) {
                if (t != null) {
                    this@BaseFragment.showMessage(t)
                }
            }
        })

        // initData runs after initView because onViewCreated comes before onActivityCreated.
        initData()
        initEventSubscribe(LiveEventBus)
    }

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The viewmodel is read in onAttach, so a subclass must be able to provide it before
        // onCreate.
        viewModel.restoreState(arguments)
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every fragment opts into the options menu, even when it adds no items.
        setHasOptionsMenu(true)
        // A layoutRes of zero or less gives a fragment with no view; onViewCreated is then not
        // called.
        return if (layoutRes > 0) inflater.inflate(layoutRes, container, false) else null
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
    }


    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView(view)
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
     * 处理返回键
     */
    open fun onBackPressedHandle(): Boolean {
        // Returns true when the fragment has handled back itself; the default false lets the host
        // continue.
        return false
    }

    companion object {

        private val TAG: String = this::class.java.simpleName

    }
}
