/*
 * Tests the help screen opened from the Mine tab. openMine routes to the main screen with the Mine
 * index and builds it from the intent TestBackend.started reports. The test opens a question's
 * picture page, checks that its URL is built from the server's baseUrl, opens customer service in
 * WebActivity and then calls the page's JavaScript bridge directly. The call is made the same way
 * a page script would, and the test expects it to start the recharge screen.
 */
package com.bridedor.shiyu.ui.setting

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.app.LateInitSdkManager
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.constant.MainPageIndexConst
import com.bridedor.shiyu.core.ui.recharge.RechargeCenterActivity
import com.bridedor.shiyu.ui.main.MainActivity
import com.bridedor.shiyu.ui.main.MineFragment2
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.widgets.HeaderPageView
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

/** Help from the Mine tab: the server's questions with their picture pages, customer service on the server's host, the page's JS bridge. */
@RunWith(RobolectricTestRunner::class)
class HelpAndBackTest {
    /**
     * Starts the server and logs in while the instance is built.
     */
    private val server = TestBackend.start().also { TestBackend.login(it) }
    /**
     * Kept so stop can destroy the main screen before the server goes away.
     */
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

    private fun openMine(): View {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/app/activity/MAIN_ACTIVITY")
            .withInt(IntentParamKey.TARGET_INDEX.name, MainPageIndexConst.MINE_FRAGMENT_INDEX).navigation(app)
        screen = Robolectric.buildActivity(MainActivity::class.java, TestBackend.started().intent).setup()
        // About 6 s of simulated looper time, so the Mine tab's delayed loads finish before its
        // view is read.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); Thread.sleep(200) }
        return screen!!.get().supportFragmentManager.fragments.filterIsInstance<MineFragment2>().single().requireView()
    }

    @Test
    fun `help shows the server's questions, their pictures and customer service`() {
        TestBackend.tap(openMine().findViewById(R.id.mine_qa_panel))
        val help = TestBackend.started() as HelpAndBackActivity
        val list = help.findViewById<RecyclerView>(R.id.rv_qa)
        // Taps the second row. Its text is then checked to be the question whose page is expected.
        TestBackend.clickItem(list, 1)
        assertEquals("如何提现", (list.findViewHolderForAdapterPosition(1)!!.itemView as TextView).text.toString())
        val picture = TestBackend.started() as HelpAndBack_Image_Activity
        assertEquals("如何提现", picture.findViewById<HeaderPageView>(R.id.header_view).textTitle.text.toString())
        // The picture page's URL is built from server.baseUrl, so both pages point at the test
        // server.
        assertEquals("${server.baseUrl}h5/qa/withdraw", picture.intent.getStringExtra("url"))

        TestBackend.tap(help.findViewById(R.id.iv_online_kf))
        val web = TestBackend.started() as WebActivity
        val page = web.findViewById<WebView>(R.id.webView)
        // lastLoadedUrl is the URL the WebView was last told to load, recorded by Robolectric.
        assertEquals("${server.baseUrl}h5/customer", shadowOf(page).lastLoadedUrl)
        // the page asks the app for an action through its JS bridge
        val bridge = shadowOf(page).getJavascriptInterface("android")
        // Reflection with setAccessible reaches the method whatever its visibility. It is invoked
        // with the JSON string a page would send.
        bridge.javaClass.getDeclaredMethod("perFormAppAction", String::class.java).apply { isAccessible = true }
            .invoke(bridge, """{"action":"jumpToRecharge"}""")
        var next: android.content.Intent? = null
        // Captures the started intent while polling, since nextStartedActivity removes it.
        TestBackend.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
        assertEquals(RechargeCenterActivity::class.java.name, next?.component?.className)
    }
}
