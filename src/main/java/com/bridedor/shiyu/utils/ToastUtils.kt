package com.bridedor.shiyu.utils

import android.app.Application
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.bridedor.shiyu.helper.DensityHelper

/**
 * Toast 工具：可在任意线程调用，空文本不提示。
 */
object ToastUtils {

    private lateinit var app: Application
    private val handler = Handler(Looper.getMainLooper())

    fun init(application: Application) {
        app = application
    }

    fun show(msg: CharSequence?) {
        toast(msg, Gravity.NO_GRAVITY)
    }

    fun show(@StringRes resId: Int) {
        toast(app.getString(resId), Gravity.NO_GRAVITY)
    }

    /** 居中显示 */
    fun show2(msg: CharSequence?) {
        toast(msg, Gravity.CENTER)
    }

    /** 网络类错误提示 */
    fun showErrorMessage(msg: CharSequence?) {
        toast(msg, Gravity.CENTER)
    }

    /**
     * 应用在后台、只有悬浮窗时的提示：把文本作为悬浮层加到给定的 WindowManager 上，2 秒后移除。
     */
    fun showOnWindow(windowManager: WindowManager, msg: String) {
        handler.post {
            val tv = TextView(app).apply {
                text = msg
                setTextColor(0xFFFFFFFF.toInt())
                setBackgroundColor(0xCC000000.toInt())
                val p = DensityHelper.dp2px(10)
                setPadding(p, p / 2, p, p / 2)
            }
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                if (Build.VERSION.SDK_INT >= 26) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT
            ).apply { gravity = Gravity.CENTER }
            runCatching {
                windowManager.addView(tv, params)
                handler.postDelayed({ runCatching { windowManager.removeView(tv) } }, 2000)
            }
        }
    }

    private fun toast(msg: CharSequence?, gravity: Int) {
        if (msg.isNullOrBlank()) return
        val show = Runnable {
            val toast = Toast.makeText(app, msg, Toast.LENGTH_SHORT)
            if (gravity != Gravity.NO_GRAVITY) toast.setGravity(gravity, 0, 0)
            toast.show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else handler.post(show)
    }
}
