/*
 * Sets up every fragment in a fixed order: onCreateView inflates getLayoutId(), then onViewCreated
 * runs initViews, then initEvents, and only then registers with the default EventBus if
 * isRegisterEventBus() is true. onDestroyView unregisters whenever the fragment is registered, so
 * each subscription lasts only as long as one view.
 */
package com.bridedor.shiyu.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import java.util.logging.Logger

/**
 * Fragment 基类：onCreateView 加载 getLayoutId()，onViewCreated 里依次 initViews()、initEvents()，
 * isRegisterEventBus() 为 true 时随视图注册/注销 EventBus。
 */
abstract class BaseFragment : Fragment() {

    val logger: Logger by lazy { Logger.getLogger(javaClass.simpleName) }

    abstract fun getLayoutId(): Int

    abstract fun initViews(rootView: View, savedInstanceState: Bundle?)

    open fun initEvents(rootView: View) {}

    open fun isRegisterEventBus(): Boolean = false

    /** 嵌套在父 Fragment 中时，父级显隐变化由父级转发到这里 */
    open fun onParentHiddenChanged(hidden: Boolean) {}

    /**
     * attachToRoot is false, so the container only supplies layout params and the fragment manager
     * attaches the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view, savedInstanceState)
        initEvents(view)
        // Registering last lets subscriber methods rely on initialized views, and the isRegistered
        // check avoids the exception EventBus throws on a second register.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
