/*
 * Opens the main screen on the messages tab and reads rows from its conversation list, the system
 * notice page and the call records. Messages are injected either through the server's say before
 * or after the screen opens, or straight into the IM client. openMessages keeps the
 * ActivityController so stop() can destroy it before the server stops. Rows are read after
 * measuring and laying the list out at 1080×1920. A view that is not visible reads as an empty
 * string, so a missing badge compares as "".
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.app.LateInitSdkManager
import com.bridedor.shiyu.bean.forms.SettingForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import kotlinx.coroutines.runBlocking
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.constant.MainPageIndexConst
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.activity.SysMsgActivity
import com.bridedor.shiyu.ui.main.MainActivity
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.message.TextMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The messages tab: conversations from the IM with their unread counts. */
@RunWith(RobolectricTestRunner::class)
class MessageTabTest {
    private val server = TestBackend.start()
    /**
     * The sender in every test; rows expect the nickname 阿杰 for it.
     */
    private val man = 1005L // 阿杰 in the stand-in's users

    init {
        LateInitSdkManager.initSDk(RuntimeEnvironment.getApplication())
    }

    /**
     * Null until openMessages runs. A test that never opens the screen leaves it null, and stop()
     * then skips the destroy.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        screen?.destroy() // its IM listeners are process-wide
        TestBackend.stop(server)
    }

    /**
     * Three rounds of two simulated seconds plus a 200 ms real sleep. This lets IM callbacks from
     * other threads reach the main looper and their delayed posts run.
     */
    private fun idle() {
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); Thread.sleep(200) }
    }

    /**
     * ARouter's start is only recorded by Robolectric, so the intent is taken from
     * nextStartedActivity and built with setup().
     */
    private fun openMessages(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/app/activity/MAIN_ACTIVITY")
            .withInt(IntentParamKey.TARGET_INDEX.name, MainPageIndexConst.MESSAGE_FRAGMENT_INDEX).navigation(app)
        idle()
        val intent = shadowOf(app).nextStartedActivity
        screen = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return screen!!.get()
    }

    private fun messageTab(a: MainActivity) =
        a.supportFragmentManager.fragments.filterIsInstance<MessageParentFragment>().single()

    /** the first row of "最近消息": nickname, last message, unread count */
    private fun firstRow(a: MainActivity): List<String> {
        val row = firstChild(messageList(a))
        // The three views are read in this order. A row without unread messages therefore reads
        // [name, text, ""].
        return listOf(R.id.tv_nickname, R.id.tv_content, R.id.tv_unread_count)
            .map { row.findViewById<TextView>(it).run { if (visibility == View.VISIBLE) text.toString() else "" } }
    }

    private fun messageList(a: MainActivity): RecyclerView {
        val tab = messageTab(a).childFragmentManager.fragments.filterIsInstance<MessageFragment>().single()
        // message_tab_0 is the inner MessageFragment's first page, the recent-messages list. The
        // !! fails the test if that page was never attached.
        return tab.childFragmentManager.findFragmentByTag("message_tab_0")!!.requireView().findViewById(R.id.recyclerview)
    }

    private fun firstChild(list: RecyclerView): View {
        // Exact specs give the list a real size so it binds and creates its first child.
        // getChildAt(0) is null if the adapter is empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.getChildAt(0)
    }

    /**
     * The tab bar and its badge come from the app module's R, unlike the core R used for the
     * message views.
     */
    private fun tabBadge(a: MainActivity) = a.findViewById<View>(com.bridedor.shiyu.R.id.main_tab_bar)
        .findViewById<TextView>(com.bridedor.shiyu.R.id.tv_unread_count).run { if (visibility == View.VISIBLE) text.toString() else "" }

    @Test
    fun `a message from another user shows at once in the open list, with its unread count on the row and the tab`() {
        val me = TestBackend.login(server, sex = "Female")
        val a = openMessages()
        // Sent after the screen is open, so the row and the badge must update live rather than on
        // first load.
        server.say(man, me.userId, "在吗")
        idle()
        assertEquals(listOf("阿杰", "在吗", "1"), firstRow(a))
        assertEquals("1", tabBadge(a))
    }

    @Test
    fun `a system notice shows its text in the list`() {
        val me = TestBackend.login(server, sex = "Female")
        val notice = TextMessage.obtain("""{"context":{"title":"系统通知","subTitle":"审核结果","body":"你的头像已通过审核"}}""")
        // Delivered as a private message from systemNoticeSender before the screen opens. The row
        // shows 系统消息 as its name and the JSON body field as its text.
        RongIMClient.deliverMessage("${me.userId}", Conversation.ConversationType.PRIVATE, "systemNoticeSender", "systemNoticeSender", notice, System.currentTimeMillis())
        val a = openMessages()
        assertEquals(listOf("系统消息", "你的头像已通过审核", "1"), firstRow(a))
        // its page shows the notice's title and subtitle, each in its own line
        TestBackend.tap(firstChild(messageList(a)))
        val page = Robolectric.buildActivity(SysMsgActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        idle()
        val row = firstChild(page.findViewById(R.id.recyclerView))
        assertEquals(listOf("系统通知", "审核结果"), listOf(R.id.tvTitle, R.id.tvSubTitle).map { row.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun `mark all read clears the unread counts`() {
        val me = TestBackend.login(server, sex = "Female")
        server.say(man, me.userId, "在吗")
        server.say(man, me.userId, "在不在")
        val a = openMessages()
        // Two messages from one user make one row with count 2 and the later text.
        assertEquals("2", firstRow(a)[2])
        TestBackend.tap(messageTab(a).requireView().findViewById<View>(R.id.iv_more))
        idle()
        // The more button opens this panel by tag. Its tv_delete entry raises an alert, and the OK
        // on that alert is what clears the counts.
        TestBackend.tap((a.supportFragmentManager.findFragmentByTag("MessageOprationLeftFragment") as MessageOprationLeftFragment)
            .requireView().findViewById<View>(R.id.tv_delete))
        idle()
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById<View>(com.bridedor.shiyu.R.id.tv_alert_ok))
        idle()
        // The conversation and its last text stay; only the count and the tab badge become empty.
        assertEquals(listOf("阿杰", "在不在", ""), firstRow(a))
        assertEquals("", tabBadge(a))
    }

    @Test
    fun `a missed call shows on the calls page`() {
        val me = TestBackend.login(server, sex = "Female")
        // free to call me, so the other side needs no beans
        runBlocking { Requests.create(SocialService::class.java).updateSettings(SettingForm(voiceFee = "0")).dataConvert() }
        // A voice call from 阿杰 that the caller cancels is what the calls page must show as 未接听.
        server.answerCall(server.callUser(man, me.userId, "Voice"), man, "cancel")
        val a = openMessages()
        // Page 1 of the tab's pager is the calls page. Its fragment is looked up only after
        // switching and idling.
        messageTab(a).requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        idle()
        val calls = messageTab(a).childFragmentManager.fragments.filterIsInstance<CallRecordsFragment>().single()
        val row = firstChild(calls.requireView().findViewById(R.id.recycler_view))
        assertEquals("阿杰", row.findViewById<TextView>(R.id.tv_nickname).text.toString())
        assertEquals("未接听", row.findViewById<TextView>(R.id.tv_content).text.toString())
    }
}
