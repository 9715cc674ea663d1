/*
 * Base activity whose onCreate runs the subclass hooks in a fixed order and whose onDestroy calls
 * the release hook before framework teardown; a subclass supplies at least a layout id and
 * initViews.
 */
package com.bridedor.shiyu.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.bridedor.shiyu.utils.StatusBarUtil
import org.greenrobot.eventbus.EventBus
import java.util.logging.Logger

/**
 * 所有页面的基类：setContentView(getLayoutId()) → setHeader() → initViews() → initEvents()，
 * isRegisterEventBus() 为 true 时在创建后注册 EventBus、销毁时注销。
 */
abstract class BaseActivity : AppCompatActivity() {

    val logger: Logger by lazy { Logger.getLogger(javaClass.simpleName) }

    val mContext: BaseActivity get() = this

    abstract fun getLayoutId(): Int

    abstract fun initViews(rootView: View, savedInstanceState: Bundle?)

    open fun initEvents(rootView: View) {}

    open fun isRegisterEventBus(): Boolean = false

    /** 状态栏设置，默认白底深色图标；沉浸式页面重写 */
    open fun setHeader() {
        StatusBarUtil.setColor(this, Color.WHITE)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    /** onDestroy 时最先调用，用来释放页面持有的资源 */
    open fun onViewDestroy() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setHeader()
        // The root handed to the hooks is the layout's own root view, the first child of
        // android.R.id.content.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        initViews(rootView, savedInstanceState)
        initEvents(rootView)
        // Registration comes last, so events are not delivered before initViews has set up the
        // views; EventBus needs at least one @Subscribe method in a class that returns true here.
        if (isRegisterEventBus()) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        onViewDestroy()
        // The check is on actual registration, not on isRegisterEventBus, so it also covers a
        // subclass that registered itself.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
