/*
 * Follows one path from an open private chat, through its header menu, into the chat settings.
 * There it sets a remark and blocks the user, then checks the still-open chat's header and the
 * server's block list. Screens are chained by building each activity from the intent the previous
 * one started, with an idle after each step so server replies are handled.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.app.LateInitSdkManager
import com.bridedor.shiyu.bean.forms.BlackOffsetForm
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.widgets.HeaderPageView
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The chat's 聊天设置: a remark names the user in the chat, blocking is stored on the server. */
@RunWith(RobolectricTestRunner::class)
class PrivateMessageSettingTest {
    private val server = TestBackend.start()

    init {
        LateInitSdkManager.initSDk(RuntimeEnvironment.getApplication())
    }

    private var chat: ActivityController<PrivateConversationActivity>? = null

    @After
    fun stop() {
        chat?.destroy()
        TestBackend.stop(server)
    }

    /**
     * Settles TestBackend, runs the main looper in three 1-second steps with 200 ms real sleeps,
     * then settles again, so server and IM work finished in between gets handled.
     */
    private fun idle() {
        TestBackend.settle()
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(200) }
        TestBackend.settle()
    }

    /**
     * Builds an activity of type T from the intent that from last started, sets it up and idles.
     * Reading nextStartedActivity consumes that intent, so each screen can be taken only once.
     */
    private inline fun <reified T : Activity> next(from: Activity): T =
        Robolectric.buildActivity(T::class.java, shadowOf(from).nextStartedActivity).setup().get().also { idle() }

    @Test
    fun `a remark set from the chat settings titles the chat and blocking is stored`() {
        TestBackend.login(server, sex = "Female")
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/message/activity/PrivateConversationActivity")
            .withString("TargetUserId", "1005").withString("NICKNAME", "TA").navigation(app)
        idle()
        chat = Robolectric.buildActivity(PrivateConversationActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        val a = chat!!.get()
        val header = a.findViewById<HeaderPageView>(R.id.header_page)
        // The header's imageOperation opens the BottomActionDialog menu.
        TestBackend.tap(header.imageOperation)
        val menu = (a.supportFragmentManager.findFragmentByTag("BottomActionDialog") as DialogFragment).requireView()
            .findViewById<LinearLayout>(R.id.ll_bottom_actions)
        // Every child of ll_bottom_actions is cast to TextView, so a child that is not a TextView
        // breaks this lookup. The entry is picked by its exact text.
        TestBackend.tap((0 until menu.childCount).map { menu.getChildAt(it) as TextView }.first { it.text == "聊天设置" })
        val settings = next<PrivateMessageSettingActivity>(a)

        TestBackend.tap(settings.findViewById(R.id.ll_remark_name))
        val remark = next<SettingRemarkActivity>(settings)
        remark.findViewById<EditText>(R.id.et_remarke).setText("老同学")
        // rightText saves the remark; the header of the chat screen, still open underneath, must
        // then show it as its title.
        TestBackend.tap(remark.findViewById<View>(R.id.rightText))
        idle()
        assertEquals("老同学", header.textTitle.text.toString())

        // ll_black asks for confirmation in a dialog, and tapping tv_alert_ok in it confirms the
        // block.
        TestBackend.tap(settings.findViewById(R.id.ll_black))
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_alert_ok))
        idle()
        // After blocking, the label reads 解除拉黑, and the block list read back from the server must
        // hold only 1005.
        assertEquals("解除拉黑", settings.findViewById<TextView>(R.id.tv_isblack).text.toString())
        val blacks = runBlocking { Requests.create(SocialService::class.java).blackList(BlackOffsetForm()).dataConvert().list }
        assertEquals(listOf(1005L), blacks.map { it.friendId })
    }
}
