/*
 * Opens another user's profile, or the user's own, and checks follow, greet, level panels and
 * blocking against the TestBackend server. open navigates through ARouter with a UserId extra,
 * reads the intent the application started, builds HomePageActivity from it and settles. Every
 * open builds a new activity that loads from the server, so reopening a profile shows stored state
 * rather than the earlier screen's. settle idles the main looper, sleeps 500 ms for background
 * requests, and idles again.
 */
package com.bridedor.shiyu.core.ui.homepage

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.R
import com.bridedor.shiyu.stub.server.BackendServer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bridedor.shiyu.core.ui.level.LevelCenterActivity
import com.bridedor.shiyu.ui.setting.BlackListActivity
import com.bridedor.shiyu.adapter.BlackUserAdapter
import org.junit.After
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import com.bridedor.shiyu.bean.forms.PayForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.SessionUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: view another user's profile, follow them, block them. */
@RunWith(RobolectricTestRunner::class)
class HomePageTest {
    private val server = TestBackend.start()

    @After fun stop() { TestBackend.stop(server) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The 300 ms sleep before idling gives the router time to start the activity, so
     * nextStartedActivity is set when it is read.
     */
    private fun open(userId: Long): HomePageActivity {
        ARouter.getInstance().build("/core/activity/HomePageActivity").withLong("UserId", userId).navigation(RuntimeEnvironment.getApplication())
        Thread.sleep(300); idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val a = Robolectric.buildActivity(HomePageActivity::class.java, intent).setup().get()
        settle()
        return a
    }

    private fun settle() { idle(); Thread.sleep(500); idle() }

    @Test
    fun `a profile shows the user and following them is stored`() {
        TestBackend.login(server)
        val a = open(1001)
        assertEquals("小雨", a.findViewById<TextView>(R.id.tv_user_name).text.toString())
        TestBackend.tap(a.findViewById<View>(R.id.iv_like_home))
        settle()
        // A newly opened page hides the like button, which shows that the follow was stored on the
        // server.
        assertEquals(View.INVISIBLE, open(1001).findViewById<View>(R.id.iv_like_home).visibility)
    }

    @Test
    fun `greeting from a profile sends the greeting and the profile then offers the chat`() {
        TestBackend.login(server)
        // Creates an order and marks it paid on the server before greeting; the greeting test runs
        // with that account state.
        runBlocking { Requests.create(UserService::class.java).createAppPay(PayForm("AliPay", 1)).dataConvert() }
        server.markPaid(server.orderNos().last())
        val a = open(1001)
        TestBackend.tap(a.findViewById<View>(R.id.iv_accost_action))
        settle()
        // Message entries are maps; the recipient is compared as the Long 1001L, and the content
        // must equal the default greeting text.
        assertTrue(server.messages.any { it["from"] == SessionUtils.userId && it["to"] == 1001L && it["content"] == "你好" })
        // the page greeted from offers the chat at once
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.iv_private_chat_big_action).visibility)
        val again = open(1001)
        // A newly opened page hides greeting and shows chat, so the greet state also comes from
        // the server.
        assertEquals(View.GONE, again.findViewById<View>(R.id.iv_accost_action).visibility)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.iv_private_chat_big_action).visibility)
    }

    @Test
    fun `the level panels of my own profile open the level page on their own tab`() {
        TestBackend.login(server)
        val a = open(SessionUtils.userId)
        // Taps a panel, builds LevelCenterActivity from the application's next started intent and
        // returns the ViewPager's current tab. It destroys the level screen before returning, so
        // each call starts from a new screen.
        fun page(panel: Int): Int {
            TestBackend.tap(a.findViewById<View>(panel))
            Thread.sleep(300); idle()
            val level = Robolectric.buildActivity(LevelCenterActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
            return level.get().findViewById<ViewPager>(R.id.content_view_pager).currentItem.also { level.destroy() }
        }
        // The user level panel opens tab 0 and the charm panel opens tab 1.
        assertEquals(0, page(R.id.user_level_panel))
        assertEquals(1, page(R.id.charm_level_panel))
    }

    @Test
    fun `blocking from the menu ends interaction and lists the user in the black list`() {
        TestBackend.login(server)
        val a = open(1001)
        TestBackend.tap(a.findViewById<View>(R.id.iv_more))
        // The menu popup's tv_delete item is the block entry; the confirm dialog that follows is
        // accepted with tv_alert_ok.
        TestBackend.tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_delete))
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_alert_ok))
        settle()
        assertEquals("已添加至黑名单，不能进行互动", a.findViewById<TextView>(R.id.tv_black_status).text.toString())
        assertEquals(View.GONE, a.findViewById<View>(R.id.bottom_operate_container).visibility)
        val list = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        settle()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // Measuring and laying out gives the list children, so getChildAt(0) returns the row for
        // the blocked user.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        assertEquals(1, (rows.adapter as BlackUserAdapter).data.size)
        TestBackend.tap(rows.getChildAt(0).findViewById<View>(R.id.iv_black_remove))
        settle()
        // Removing the user from the black list brings the bottom bar back on a newly opened
        // profile.
        assertEquals(View.VISIBLE, open(1001).findViewById<View>(R.id.bottom_operate_container).visibility)
    }
}
