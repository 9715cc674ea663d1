/*
 * Base for dialogs that keep their inflated view between shows of the same instance. onCreateView
 * detaches the saved root from its old parent and returns it, and onViewCreated tells a first
 * inflation from a reuse by identity. Window styling is redone on every onStart, where subclasses
 * call setDialogSize from configDialog.
 */
package com.bridedor.shiyu.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bridedor.shiyu.R
import org.greenrobot.eventbus.EventBus
import java.util.logging.Logger

/**
 * 弹窗基类：视图加载 getLayoutId()，第一次创建视图时 initViews()，同一实例再次显示时 reCoverView()；
 * 每次 onStart 先铺透明窗口背景，再由 configDialog() 调 setDialogSize() 定位置和大小。
 */
abstract class BaseDialogFragment : DialogFragment() {

    val logger: Logger by lazy { Logger.getLogger(javaClass.simpleName) }

    /** getLayoutId() 加载出的根视图，再次显示时复用 */
    lateinit var rootView: View
        private set
    /**
     * Read once in onCreate; changing it later does not change whether the dialog can be
     * cancelled.
     */
    private var isCall = false

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun configDialog()

    /** 排队弹窗的优先级 */
    open fun order(): Int = 0

    /** 同一个实例再次显示、视图被复用时调用 */
    open fun reCoverView() {}

    open fun isRegisterEventBus(): Boolean = false

    /** 弹窗是否正在显示 */
    val isShowing: Boolean get() = dialog?.isShowing == true

    open fun needEnterAnimation(): Boolean = true

    open fun needFullScreen(): Boolean = false

    /** 来电类弹窗：不能被返回键或点外部关闭，需在 super.onCreate 之前设置 */
    fun setCall(call: Boolean) {
        isCall = call
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        if (isCall) isCancelable = false
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A reused view may still sit in the previous dialog's container, and adding a view that
        // already has a parent throws, so it is detached first.
        if (::rootView.isInitialized) {
            (rootView.parent as? ViewGroup)?.removeView(rootView)
            return rootView
        }
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView returns the saved view whenever one exists, so initViews runs once per
        // instance and every later view creation goes to reCoverView.
        if (::rootView.isInitialized && rootView === view) {
            reCoverView()
        } else {
            rootView = view
            initViews()
        }
    }

    /** 立即显示（不排队）；已显示则不重复添加，状态已保存时也能提交 */
    fun showPositive(manager: FragmentManager, tag: String?) {
        if (isAdded || manager.findFragmentByTag(tag) === this) return
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    /**
     * Goes through DialogFragment.show, whose plain commit, unlike showPositive, fails after the
     * activity's state has been saved.
     */
    fun show(activity: FragmentActivity, tag: String?) = show(activity.supportFragmentManager, tag)

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // A transparent window background leaves only the layout's own background visible.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (needFullScreen()) it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Runs only when a window exists and after the background is set, so size and gravity
            // are applied again on every start.
            configDialog()
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 设置窗口位置和大小。
     * width：小于 0 为 MATCH_PARENT/WRAP_CONTENT；0 为屏宽减去两侧 margin(dp)；1..99 视为两侧边距(dp)；100 及以上为宽度(dp)。
     * height：小于 0 为 MATCH_PARENT/WRAP_CONTENT；0 为 WRAP_CONTENT；大于 0 为高度(dp)。
     * top：窗口上下留白(dp)。
     */
    fun setDialogSize(
        gravity: Int = Gravity.CENTER,
        width: Int = 0,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        top: Int = 0,
        margin: Int = 0
    ) {
        val window = dialog?.window ?: return
        val dm = resources.displayMetrics
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, which becomes 28px.
        fun dp(v: Int) = (v * dm.density + 0.5f).toInt()
        window.decorView.setPadding(0, dp(top), 0, dp(top))
        val params = window.attributes
        params.gravity = gravity
        // On a 1080px-wide screen at density 3: width 20 gives 1080 - 2*60 = 960px; width 0 with
        // margin 15 gives 1080 - 90 = 990px; width 300 gives 900px.
        params.width = when {
            width < 0 -> width
            width >= 100 -> dp(width)
            else -> dm.widthPixels - 2 * dp(if (width > 0) width else margin)
        }
        params.height = when {
            height < 0 -> height
            // A height of 0 is treated as WRAP_CONTENT, so it never yields a zero-height window.
            height == 0 -> ViewGroup.LayoutParams.WRAP_CONTENT
            else -> dp(height)
        }
        window.attributes = params
        if (needEnterAnimation()) {
            window.setWindowAnimations(
                when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                    Gravity.BOTTOM -> R.style.dialog_bottom_bottom_style
                    Gravity.TOP -> R.style.dialog_top_top_style
                    else -> R.style.dialog_center_open_ani
                }
            )
        }
    }
}
