/*
 * Checks that greeting texts reach the TestBackend server, both through the greeting setting
 * screen and through the say-hello screen under message settings. Each test logs in as a female
 * user and opens the screen, either by its router path or by building the activity. It then adds
 * or deletes a text through the UI, settles with idle, and reads the list back. The list comes
 * from the first fragment's adapter, from a newly opened screen, or straight from SocialService.
 * Seed data goes through the same Requests client, so the screen sees it when it first loads.
 */
package com.bridedor.shiyu.core.ui.greet

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.bean.beans.QuickReplyBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.GreetingTextAdapter
import android.widget.TextView
import com.bridedor.shiyu.bean.forms.ContentForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import com.bridedor.shiyu.core.ui.message.activity.MessageSettingActivity
import com.bridedor.shiyu.core.ui.message.activity.SayHelloActivity
import org.robolectric.Robolectric
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Mine › 打招呼设置: greeting texts are saved on the server and listed again. */
@RunWith(RobolectricTestRunner::class)
class GreetSettingTest {
    private val server = TestBackend.start()

    @After
    fun stop() = TestBackend.stop(server)

    /**
     * Settles the backend, then runs three rounds of one second of main-looper time plus a 200 ms
     * sleep, so results from background threads can post back before the final settle.
     */
    private fun idle() {
        TestBackend.settle()
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(200) }
        TestBackend.settle()
    }

    /**
     * Reads the greeting texts from the adapter of the first fragment in mFragmentList. That
     * fragment must already have a view, so call this only after idle. The cast throws if an item
     * is not a QuickReplyBean.
     */
    private fun texts(a: GreetSettingActivity) =
        (a.mFragmentList[0].requireView().findViewById<RecyclerView>(R.id.recycler_greet).adapter as GreetingTextAdapter).data.map { (it as QuickReplyBean).content }

    @Test
    fun `an added greeting text is saved and listed when the screen opens again`() {
        TestBackend.login(server, sex = "Female")
        val a = TestBackend.open("/core/activity/GreetSettingActivity") as GreetSettingActivity
        idle()
        // Tapping the limit label opens the input dialog, which is looked up by tag on the
        // fragment's child manager, not on the activity's.
        TestBackend.tap(a.mFragmentList[0].requireView().findViewById(R.id.tv_greet_limit))
        val input = a.mFragmentList[0].childFragmentManager.findFragmentByTag("GreetTextInputFragment") as DialogFragment
        input.requireView().findViewById<EditText>(R.id.et).setText("晚上好呀")
        TestBackend.tap(input.requireView().findViewById<View>(R.id.tv_save))
        idle()
        assertEquals(listOf("晚上好呀"), texts(a))
        // A second instance loads its list from the server again, so the assert shows the text was
        // stored, not only held in the first screen.
        val again = TestBackend.open("/core/activity/GreetSettingActivity") as GreetSettingActivity
        idle()
        assertEquals(listOf("晚上好呀"), texts(again))
    }

    @Test
    fun `a long-pressed greeting is deleted on the server`() {
        TestBackend.login(server, sex = "Female")
        // Seeds one greeting through SocialService before the screen opens, so it is listed on the
        // first load.
        runBlocking { Requests.create(SocialService::class.java).addQuickReply(ContentForm("早安")).dataConvert() }
        val a = TestBackend.open("/core/activity/GreetSettingActivity") as GreetSettingActivity
        idle()
        val list = a.mFragmentList[0].requireView().findViewById<RecyclerView>(R.id.recycler_greet)
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind a holder for position
        // 0; without this, findViewHolderForAdapterPosition returns null and !! throws.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        // In this dialog the delete action sits on the cancel-id button, so its label is asserted
        // before the tap.
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_alert_cancel).apply { assertEquals("删除", text.toString()) })
        idle()
        val again = TestBackend.open("/core/activity/GreetSettingActivity") as GreetSettingActivity
        idle()
        // An empty list on a new screen shows the deletion reached the server.
        assertEquals(emptyList<String>(), texts(again))
    }

    @Test
    fun `a greeting added under message settings' 招呼语设置 is saved and listed`() {
        TestBackend.login(server, sex = "Female")
        val settings = Robolectric.buildActivity(MessageSettingActivity::class.java).setup().get()
        TestBackend.tap(settings.findViewById(R.id.view_say_hello))
        // Built from the intent that settings started, so the screen gets the extras the tap put
        // on it.
        val a = Robolectric.buildActivity(SayHelloActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        idle()
        TestBackend.tap(a.findViewById(R.id.tv_add_user))
        val input = a.supportFragmentManager.findFragmentByTag("HelloTextInputFragment") as DialogFragment
        input.requireView().findViewById<EditText>(R.id.et).setText("你好呀")
        TestBackend.tap(input.requireView().findViewById<View>(R.id.tv_save))
        idle()
        assertEquals(listOf("你好呀"), a.mAdapter.data.map { (it as QuickReplyBean).content })
        // Reads the list straight from the server, independent of the adapter checked above.
        assertEquals(listOf("你好呀"), runBlocking { Requests.create(SocialService::class.java).quickReplyListV1().dataConvert().list.map { it.content } })
    }
}
