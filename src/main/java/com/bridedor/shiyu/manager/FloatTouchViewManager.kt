/*
 * Keeps a set of floating views and moves them between activities as the user navigates. init
 * registers lifecycle callbacks. On resume, the activity is recorded and each floating view is
 * added to its content FrameLayout. A view is skipped when the activity's local class name
 * contains any entry of that view's exclusion list. On pause, the views are detached again.
 * showFloatView replaces the first entry with the same id and shows it at once if an activity is
 * recorded. The set and currentAct are shared by every method, and views follow navigation only
 * after init has run.
 */
package com.bridedor.shiyu.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.bridedor.shiyu.bean.beans.FloatViewBean
import com.bridedor.shiyu.utils.ULog
import java.util.logging.Logger

/**
 * 浮标管理类
 */
@SuppressLint("StaticFieldLeak")
object FloatTouchViewManager {
    /**
     * 日志工具类
     */
    val logger: Logger = ULog.getLogger("FloatTouchViewManager")

    /**
     * 浮标列表
     */
    private val mFloatViewModels = HashSet<FloatViewBean>()

    /**
     * 当前页面
     */
    private var currentAct: Activity? = null

    /**
     * 初始化
     */
    fun init(app: Application) {
        // 注册 activity 生命周期监听
        app.registerActivityLifecycleCallbacks(mLifecycleCallbacks)
    }

    /**
     * 添加浮标 VIEW
     */
    fun showFloatView(fv: FloatViewBean) {
        //先销毁
        destroyFloatView(fv.floatId)
        //再添加
        mFloatViewModels.add(fv)
        if (currentAct != null) {
            // currentAct is set on start and resume but cleared only on destroy, so this may
            // target an activity that has started or paused rather than one in the foreground.
            showCurrentFloatView(currentAct!!)
        }
    }

    /**
     * 销毁浮标
     */
    fun destroyFloatView(id: Int) {
        // Only the first entry with a matching floatId is removed. Its view is also detached from
        // its parent, so it leaves the screen as well as the set; an unknown id changes nothing.
        val iterator = mFloatViewModels.iterator()
        while (iterator.hasNext()) {
            val fvm = iterator.next()
            if (fvm.floatId == id) {
                val view = fvm.view
                if (view.parent != null) {
                    (view.parent as ViewGroup).removeView(view)
                }
                // Removal goes through the iterator, because removing from the HashSet directly
                // during iteration would throw ConcurrentModificationException.
                iterator.remove()
                break
            }
        }
    }

    /**
     * 销毁全部浮标
     */
    private fun destroyAllFloatView() {
        for (fvm in mFloatViewModels) {
            val view = fvm.view
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }
        }
        // The set is cleared after the loop, since clearing it inside the for-each would break the
        // iteration.
        mFloatViewModels.clear()
    }

    /**
     * 获取浮标
     */
    fun getFloatView(id: Int): FloatViewBean? {
        val iterator = mFloatViewModels.iterator()
        while (iterator.hasNext()) {
            val fvm = iterator.next()
            if (fvm.floatId == id) {
                // The found view is detached from its parent but stays in the set, so the caller
                // gets the bean with its view off screen until the next resume or showFloatView
                // adds it back.
                val view = fvm.view
                if (view.parent != null) {
                    (view.parent as ViewGroup).removeView(view)
                }
                return fvm
            }
        }
        return null
    }

    /**
     * 显示当前activity 中可显示的浮标
     */
    private fun showCurrentFloatView(act: Activity) {
        // 没有浮标可显示
        if (mFloatViewModels.isEmpty()) {
            return
        }

        // activity root 为空 直接返回
        val activityRoot = getActivityRoot(act) ?: return

        for (fvm in mFloatViewModels) {
            var isShow = true
            val iterator = fvm.excludeActs.iterator()
            while (iterator.hasNext()) {
                // The match uses contains. For example, an exclusion entry "LoginActivity" skips
                // an activity whose localClassName is "ui.LoginActivity".
                if (iterator.next().contains(act.localClassName)) {
                    //当前Activity需要排除
                    isShow = false
                    break
                }
            }
            // A view already attached to this root is left alone, so a repeated resume does not
            // add it twice. A view held by another activity's root is moved here.
            if (isShow && fvm.view.parent != activityRoot) {
                //添加当前Activity，并且该View非该Activity
                if (fvm.view.parent != null) {
                    //View还有父类，先从父类删除自己
                    (fvm.view.parent as ViewGroup).removeView(fvm.view)
                }
                //参数重设
                fvm.view.layoutParams = fvm.mLayoutParams
                //添加View
                activityRoot.addView(fvm.view)
            }
        }
    }

    /**
     * 删除当前activity 中可显示的浮标
     */
    private fun removeCurrentFloatView(act: Activity) {
        // If the root cannot be found, nothing is removed.
        val activityRoot = getActivityRoot(act)
        for (fvm in mFloatViewModels) {
            val v = fvm.view
            //父容器不为空时
            if (activityRoot != null) {
                // Only views attached to a window are touched. A child of this root is removed
                // from it; a view held elsewhere is removed from its own parent.
                if (ViewCompat.isAttachedToWindow(v)) {
                    if (activityRoot.indexOfChild(v) != -1) {
                        activityRoot.removeView(v)
                    } else if (v.parent != null) {
                        (v.parent as ViewGroup).removeView(v)
                    }
                }
            }
        }
    }

    /**
     * 获取activity中的root VIEW
     */
    private fun getActivityRoot(activity: Activity?): FrameLayout? {
        var root: FrameLayout? = null
        if (activity == null) {
            return root
        }
        try {
            // If the lookup returns null or the content view is not a FrameLayout, the cast
            // throws. The exception is caught and null is returned, so callers skip this activity.
            root = activity.window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return root
    }

    /**
     * activity生命周期监听
     */
    private val mLifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                currentAct = activity
            }

            override fun onActivityResumed(activity: Activity) {
                currentAct = activity
                showCurrentFloatView(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                removeCurrentFloatView(activity)
            }

            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // The identity check keeps the destruction of a background activity from clearing
                // a newer current one.
                if (currentAct === activity) {
                    currentAct = null
                }
            }
        }

    /**
     * 销毁
     */
    fun destroy() {
        // The lifecycle callbacks stay registered, so later resumes run but find no views to show.
        destroyAllFloatView()
        currentAct = null
    }
}
