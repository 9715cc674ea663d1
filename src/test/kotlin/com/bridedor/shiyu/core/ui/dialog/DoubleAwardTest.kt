package com.bridedor.shiyu.core.ui.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.app.LateInitSdkManager
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.constant.MainPageIndexConst
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.ui.main.MainActivity
import com.bridedor.shiyu.ui.main.MineFragment2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The sign-in dialog: sign in, then a rewarded video (ads stand-in) earns the day's second reward. */
@RunWith(RobolectricTestRunner::class)
class DoubleAwardTest {
    /**
     * Server start and login both run as the instance is built, before the init block, so the test
     * starts logged in.
     */
    private val server = TestBackend.start().also { TestBackend.login(it) }
    private var screen: ActivityController<MainActivity>? = null

    init {
        // Starts the SDKs the app defers, then clears the click guard so the first tap is not
        // dropped.
        LateInitSdkManager.initSDk(RuntimeEnvironment.getApplication())
        TestBackend.resetClicks()
    }

    @After
    fun stop() {
        // screen is still null if the test failed before building it, hence the safe call.
        screen?.destroy()
        TestBackend.stop(server)
    }

    /**
     * Two seconds of looper time per round here, so three rounds move the clock 6 s.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); Thread.sleep(200) }

    @Test
    fun `after signing in a rewarded video doubles the day's reward`() {
        ARouter.getInstance().build("/app/activity/MAIN_ACTIVITY")
            .withInt(IntentParamKey.TARGET_INDEX.name, MainPageIndexConst.MINE_FRAGMENT_INDEX).navigation(RuntimeEnvironment.getApplication())
        // The intent ARouter sent is reused to build a controller this test owns, so it can pause,
        // resume and destroy the screen.
        screen = Robolectric.buildActivity(MainActivity::class.java, TestBackend.started().intent).setup()
        idle()
        val main = screen!!.get()
        TestBackend.tap(main.supportFragmentManager.fragments.filterIsInstance<MineFragment2>().single().requireView().findViewById(R.id.ctl_sign_in))
        val dialog = main.supportFragmentManager.findFragmentByTag("SignInDialog") as SignInDialog
        TestBackend.tap(dialog.requireView().findViewById(R.id.okText))
        idle()
        TestBackend.tap(dialog.requireView().findViewById(R.id.okText))
        idle()
        // back from the ad's screen
        screen!!.pause().resume()
        idle()
        val award = main.supportFragmentManager.findFragmentByTag("mDoubleAwardFragment") as DoubleAwardFragment
        assertEquals("10金币", award.requireView().findViewById<TextView>(R.id.tv_double_name).text.toString())
        // one award dialog, not a second with no name
        assertEquals(listOf(award), main.supportFragmentManager.fragments.filterIsInstance<DoubleAwardFragment>())
        assertEquals(20L, runBlocking { Requests.create(UserService::class.java).beans().dataConvert().beans })
        assertEquals(false, dialog.requireView().findViewById<View>(R.id.okText).isEnabled)
    }
}
