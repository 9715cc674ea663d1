/*
 * Exercises the Mine tab of MainActivity against a per-test backend. openMine routes to the main
 * screen with the Mine index, builds the activity from the started intent and returns the root
 * view of the single MineFragment2. The controller is kept in screen so a test can destroy one
 * instance before opening a fresh one; reloading from scratch is how the tests see server-side
 * changes such as a passed day or a new level. idle advances the looper clock, so delayed tasks
 * run as well as queued ones. Balances and purchases are driven directly through the app's own
 * Retrofit-style services with runBlocking.
 */
package com.bridedor.shiyu.ui.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.app.LateInitSdkManager
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.ui.level.LevelCenterActivity
import com.bridedor.shiyu.constant.MainPageIndexConst
import com.bridedor.shiyu.bean.forms.PayForm
import com.bridedor.shiyu.bean.forms.SendChatGiftForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.ui.setting.SettingActivity
import com.bridedor.shiyu.ui.vip.VipActivity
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

/** The Mine tab of the main screen: my profile, daily sign-in, my level, the way to the settings. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    private val server = TestBackend.start()
    /**
     * Holds the current main screen so stop, and tests that reopen the tab, can destroy the
     * previous instance first.
     */
    private var screen: ActivityController<MainActivity>? = null

    init {
        LateInitSdkManager.initSDk(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        // Destroys the screen before the server stops, so its teardown does not run against a
        // stopped backend.
        screen?.destroy()
        TestBackend.stop(server)
    }

    private fun idle() {
        // Each round advances the main looper clock by 2 s, running delayed tasks too, then sleeps
        // 200 ms of real time. That adds up to about 6 s simulated and 0.6 s real.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); Thread.sleep(200) }
    }

    private fun openMine(): View {
        val app = RuntimeEnvironment.getApplication()
        // Opens the main screen through its ARouter path with the Mine tab's index, the same way
        // the app navigates. The intent is then taken from the recorded started activities.
        ARouter.getInstance().build("/app/activity/MAIN_ACTIVITY")
            .withInt(IntentParamKey.TARGET_INDEX.name, MainPageIndexConst.MINE_FRAGMENT_INDEX).navigation(app)
        idle()
        screen = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        // single fails the test unless exactly one MineFragment2 is attached.
        return screen!!.get().supportFragmentManager.fragments.filterIsInstance<MineFragment2>().single().requireView()
    }

    /**
     * Reads a TextView's text by id from the tab's view.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun `the Mine tab shows my nickname and id`() {
        val me = TestBackend.login(server)
        val mine = openMine()
        assertEquals("测试13800000001", mine.text(R.id.tvNickName))
        assertEquals(me.userId.toString(), mine.text(R.id.tv_user_id))
    }

    @Test
    fun `signing in gives the day's beans and marks the day signed, and days signed in a row count up`() {
        TestBackend.login(server)
        var mine = openMine()
        assertEquals("签到", mine.text(R.id.tv_sign))
        TestBackend.tap(mine.findViewById<View>(R.id.tv_sign))
        idle()
        // Reads the balance through the app's own service, blocking until the reply arrives. A
        // first sign-in on a fresh account is expected to leave 10 beans.
        assertEquals(10L, runBlocking { Requests.create(UserService::class.java).beans().dataConvert().beans })
        assertEquals("已签到", mine.text(R.id.tv_sign))
        // Advances the server's day, then destroys and reopens the screen so the tab reloads its
        // sign-in state.
        server.dayPasses()
        screen?.destroy()
        mine = openMine()
        assertEquals("签到", mine.text(R.id.tv_sign))
        TestBackend.tap(mine.findViewById<View>(R.id.tv_sign))
        idle()
        screen?.destroy()
        // Two consecutive signed days produce a run of 2.
        assertEquals("2天", openMine().text(R.id.tv_sign_in_title))
        // a day without signing breaks the run
        server.dayPasses()
        // Two day changes with no sign-in in between leave one day unsigned, which resets the run
        // to 0.
        server.dayPasses()
        screen?.destroy()
        assertEquals("0天", openMine().text(R.id.tv_sign_in_title))
    }

    @Test
    fun `the level panel opens my level, which rises with what I spend`() {
        TestBackend.login(server)
        // Each call destroys the current main screen and opens the Mine tab afresh. It taps the
        // level panel, builds LevelCenterActivity from the started intent, reads its level text
        // and destroys it again.
        fun level(): String {
            screen?.destroy()
            TestBackend.tap(openMine().findViewById<View>(R.id.user_level_panel))
            val level = Robolectric.buildActivity(LevelCenterActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
            idle()
            return level.get().findViewById<TextView>(R.id.tv_charm_next_level).text.toString().also { level.destroy() }
        }
        assertEquals("当前等级:Lv.1", level())
        // 980 beans bought, then a 520-bean gift to 小雨 (the stand-in's user 1001)
        runBlocking { Requests.create(UserService::class.java).createAppPay(PayForm("WxPay", 3)).dataConvert() }
        // The newest order number is the one just created.
        server.markPaid(server.orderNos().last())
        runBlocking { Requests.create(SocialService::class.java).sendGift(SendChatGiftForm(1001L, 3, 1)).dataConvert() }
        // The purchase plus the gift raise the level from Lv.1 to Lv.3.
        assertEquals("当前等级:Lv.3", level())
    }

    @Test
    fun `the VIP button opens the VIP centre`() {
        TestBackend.login(server)
        TestBackend.tap(openMine().findViewById(R.id.iv_open_vipbt))
        // The cast throws if the tap started any other activity.
        val vip = TestBackend.started() as VipActivity
        // The price text arrives from the server asynchronously, so the test waits for its suffix
        // before checking the rest.
        TestBackend.waitFor { vip.findViewById<TextView>(R.id.tv_open_vip).text.endsWith("元立即开通") }
        assertEquals("尚未开通VIP", vip.findViewById<TextView>(R.id.tv_vip_time).text.toString())
    }

    @Test
    fun `the settings panel opens the settings`() {
        TestBackend.login(server)
        TestBackend.tap(openMine().findViewById<View>(R.id.mine_setting_panel_row2))
        // If no activity was started, component is null and the comparison fails instead of
        // throwing.
        assertEquals(SettingActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }
}
