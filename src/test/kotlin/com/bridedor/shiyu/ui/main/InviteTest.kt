/*
 * Tests the Mine tab's invite entries. The invite panel opens the server's h5/invite page in
 * WebActivity, whose JavaScript bridge is called directly to open the share sheet, and the
 * invite-code panel binds a code against the server. openMine starts MainActivity on the Mine tab
 * through ARouter and keeps its controller in screen so that stop can destroy it.
 */
package com.bridedor.shiyu.ui.main

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.app.LateInitSdkManager
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.constant.MainPageIndexConst
import com.bridedor.shiyu.core.ui.dialog.ShareCommonFragment
import com.bridedor.shiyu.ui.dialog.RegisterInviteCodeFragment
import com.bridedor.shiyu.ui.web.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Invite friends from the Mine tab: the server's invite page shares through WeChat; binding an invite code. */
@RunWith(RobolectricTestRunner::class)
class InviteTest {
    private val server = TestBackend.start()
    private var screen: ActivityController<MainActivity>? = null

    init {
        LateInitSdkManager.initSDk(RuntimeEnvironment.getApplication())
        TestBackend.resetClicks()
    }

    @After
    fun stop() {
        screen?.destroy()
        TestBackend.stop(server)
    }

    /**
     * Three rounds of advancing the main looper by 2 s and sleeping 200 ms of real time let both
     * delayed posts and background replies complete.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); Thread.sleep(200) }

    private fun openMine(): View {
        ARouter.getInstance().build("/app/activity/MAIN_ACTIVITY")
            .withInt(IntentParamKey.TARGET_INDEX.name, MainPageIndexConst.MINE_FRAGMENT_INDEX).navigation(RuntimeEnvironment.getApplication())
        // The started activity's intent is reused to build a fully set-up controller, so
        // TARGET_INDEX selects the Mine tab; the root view of MineFragment2 is returned.
        screen = Robolectric.buildActivity(MainActivity::class.java, TestBackend.started().intent).setup()
        idle()
        return screen!!.get().supportFragmentManager.fragments.filterIsInstance<MineFragment2>().single().requireView()
    }

    @Test
    fun `the invite page shares to WeChat, which is not installed here`() {
        TestBackend.login(server)
        TestBackend.tap(openMine().findViewById(R.id.user_invite_panel))
        val web = TestBackend.started() as WebActivity
        val page = web.findViewById<WebView>(R.id.webView)
        assertEquals("${server.baseUrl}h5/invite", shadowOf(page).lastLoadedUrl)
        // The bridge is registered under the name android; its method is looked up by reflection
        // and made accessible, then given the JSON a page would pass to open the share sheet with
        // a URL and a title.
        val bridge = shadowOf(page).getJavascriptInterface("android")
        bridge.javaClass.getDeclaredMethod("perFormAppAction", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"action":"openShareWithParam","param":{"shareUrl":"${server.baseUrl}h5/invite","shareTitle":"来玩"}}""")
        shadowOf(Looper.getMainLooper()).idle()
        val share = web.supportFragmentManager.findFragmentByTag("ShareCommonFragment") as ShareCommonFragment
        TestBackend.tap(share.requireView().findViewById(R.id.tv_share_wx))
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `an invite code binds once, to an existing user`() {
        // Two accounts now exist on the server, and the inviter's userId, prefixed with I, makes
        // the valid code used below.
        val inviter = TestBackend.login(server, "13800000002", "Female")
        TestBackend.login(server)
        val mine = openMine()
        val panel = mine.findViewById<View>(R.id.fill_invite_code_panel)
        // Taps the panel, fills the dialog found by its tag with the code, confirms, and idles so
        // that the server's reply and any toast arrive before the checks.
        fun bind(code: String) {
            TestBackend.tap(panel)
            val dialog = screen!!.get().supportFragmentManager.findFragmentByTag("RegisterInviteCodeFragment") as RegisterInviteCodeFragment
            dialog.requireView().findViewById<EditText>(R.id.etxt_incode).setText(code)
            TestBackend.tap(dialog.requireView().findViewById(R.id.bt_sure))
            idle()
        }
        assertEquals(View.VISIBLE, panel.visibility)
        // The server refuses I1 and the panel stays visible; a code built from the inviter's
        // userId then binds, and the panel is hidden.
        bind("I1")
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, panel.visibility)
        bind("I${inviter.userId}")
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, panel.visibility)
    }
}
