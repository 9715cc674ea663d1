/*
 * A debug screen where each button runs a trial action. Most handlers are top-level classes named
 * after this activity and are passed straight to onClickNew or to coroutine and Rx callbacks.
 * Network trials run in lifecycleScope inside runCatching, so errors go to onFailure or are
 * dropped rather than thrown. The animation trial keeps its subscription in animationDisposable,
 * which is disposed before each restart and in onViewDestroy, so at most one ticker runs.
 */
package com.bridedor.shiyu.ui.test

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.support.LoginManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/**
 * 调试页：每个按钮打开一个页面或跑一段试验（协程、Rx 动画、退出登录）。
 */
class TestActivity : BaseActivity() {

    private val userService by lazy { Requests.create(UserService::class.java) }

    private var animationDisposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.activity_test

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<View>(R.id.tv_voice_sign_point).onClickNew {
            lifecycleScope.launch {
                // Only success is handled; runCatching swallows any failure.
                runCatching { userService.getVoiceSignPoint().dataConvert() }.onSuccess(TestActivityInitViews1)
            }
        }
        findViewById<View>(R.id.tv_real_name).onClickNew(TestActivityInitViews14)
        findViewById<View>(R.id.tv_clear_session).onClickNew {
            lifecycleScope.launch {
                // Local logout runs only after the server call succeeds; on failure the error
                // handler receives the activity.
                runCatching { userService.logout().dataConvert() }
                    .onSuccess { LoginManager.loginOutSuccess(TestActivityInitViews15Task(this@TestActivity)) }
                    .onFailure(TestActivityInitViews15Error(this@TestActivity))
            }
        }
        findViewById<View>(R.id.tv_report).onClickNew(TestActivityInitViews16)
        findViewById<View>(R.id.tv_publish).onClickNew(TestActivityInitViews18)
        findViewById<View>(R.id.tv_bind_phone).onClickNew(TestActivityInitViews22)
        findViewById<View>(R.id.tv_invite_share).onClickNew(TestActivityInitViews23)
        findViewById<View>(R.id.tv_coroutine).onClickNew {
            // The handler gets a new list 1 to 5 and is called with the coroutine's scope.
            lifecycleScope.launch { TestActivityInitViews25(mutableListOf(1, 2, 3, 4, 5), this@TestActivity)(this) }
        }
        findViewById<View>(R.id.tv_vip_dialog).onClickNew { TestActivityInitViews27(this)() }
        findViewById<View>(R.id.tv_animation).onClickNew {
            // 每秒一个数，共 5 个，每个数转一圈
            animationDisposable?.dispose()
            // interval(0, 1 s).take(5) emits 0, 1, 2, 3 and 4 at 0 to 4 seconds. The map step runs
            // on the interval's computation thread and the animate step on the main thread.
            animationDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(5)
                .map(TestActivityInitViews29Source(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TestActivityInitViews29Animate(this), TestActivityInitViews29Error)
        }
        findViewById<View>(R.id.tv_edit_info).onClickNew(TestActivityInitViews32)
    }

    fun startAnimation() {
        // rotationBy adds to the current rotation, and each 500 ms turn ends before the next
        // one-second tick.
        findViewById<View>(R.id.tv_animation).animate().rotationBy(360f).setDuration(500).start()
    }

    override fun onViewDestroy() {
        // Stops the ticker so that no emission reaches a destroyed view.
        animationDisposable?.dispose()
    }
}
