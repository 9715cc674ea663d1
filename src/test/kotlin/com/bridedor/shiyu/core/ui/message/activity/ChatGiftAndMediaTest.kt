/*
 * Tests sending from the private chat screen against the test server, with the IM and the other
 * SDKs started in the class's init block. Each test logs in, opens the chat through its ARouter
 * route and acts on the input bar. It then checks three places: the chat adapter's items and their
 * sent status, the records the server keeps in messages, and what reached the IM in delivered. The
 * open screen is kept in its controller so it can be destroyed after the test, before the server
 * stops.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.app.LateInitSdkManager
import com.bridedor.shiyu.bean.beans.MessageGiftBean
import com.bridedor.shiyu.bean.forms.PayForm
import com.bridedor.shiyu.bean.message.CustomMessage
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.fragment.SendGiftFragment
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import io.rong.imlib.model.Message
import io.rong.message.HQVoiceMessage
import io.rong.message.ImageMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** Private chat: a gift from the gift panel, a picked picture and a voice record, each put to the server first, then sent over the IM. */
@RunWith(RobolectricTestRunner::class)
class ChatGiftAndMediaTest {
    private val server = TestBackend.start()

    /**
     * Runs after server is started, since property initializers and init blocks run in the order
     * they are declared.
     */
    init {
        LateInitSdkManager.initSDk(RuntimeEnvironment.getApplication())
    }
    /**
     * User ids known to the test server: the woman is the gift target, and the man receives
     * picture and voice from a female login.
     */
    private val man = 1005L
    private val woman = 1001L

    private var screen: ActivityController<PrivateConversationActivity>? = null

    @After
    fun stop() {
        screen?.destroy()
        TestBackend.stop(server)
    }

    /**
     * Lets TestBackend settle before and after three 2-second looper advances, so work finished by
     * the network and IM threads in between gets handled.
     */
    private fun idle() {
        TestBackend.settle()
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); Thread.sleep(200) }
        TestBackend.settle()
    }

    /**
     * Starts the chat through ARouter with the friend id as a string extra. It then takes the
     * intent the application recorded and builds the activity from it with setup, which takes it
     * through create, start and resume.
     */
    private fun open(friendId: Long): PrivateConversationActivity {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/message/activity/PrivateConversationActivity")
            .withString("TargetUserId", "$friendId").navigation(app)
        idle()
        screen = Robolectric.buildActivity(PrivateConversationActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        return screen!!.get()
    }

    /** opens the gift panel from the chat's input bar and sends the gift it selects first (玫瑰, 10 beans) */
    private fun sendGift(a: PrivateConversationActivity) {
        TestBackend.tap(a.findViewById<View>(R.id.iv_gift))
        idle()
        // The panel is found by its fragment tag, so it must be shown under the tag
        // SendGiftFragment.
        val panel = a.supportFragmentManager.findFragmentByTag("SendGiftFragment") as SendGiftFragment
        TestBackend.tap(panel.requireView().findViewById<View>(R.id.sendActionBtn))
        idle()
    }

    @Test
    fun `a gift from the chat's gift panel is paid, shown in the chat and reaches her`() {
        TestBackend.login(server)
        // A WxPay order is created and marked paid to give the account beans; the next test skips
        // this and gets the recharge path.
        runBlocking { Requests.create(UserService::class.java).createAppPay(PayForm("WxPay", 1)).dataConvert<Any>() }
        server.markPaid(server.orderNos().last())
        val a = open(woman)
        sendGift(a)
        // single requires exactly one gift item in the chat.
        val gift = a.mAdapter.data.single { it.msgType == "Gift" }
        assertEquals(Message.SentStatus.SENT, gift.message.sentStatus)
        assertEquals("玫瑰", (gift.content as MessageGiftBean).giftName)
        // The IM must have received exactly one CustomMessage, addressed to her id as a string,
        // whose context names the gift.
        val got = server.delivered.single { it.content is CustomMessage }
        assertEquals("$woman", got.targetId)
        assertTrue((got.content as CustomMessage).context.contains("玫瑰"))
    }

    @Test
    fun `a gift without enough beans opens recharge and sends nothing`() {
        TestBackend.login(server)
        val a = open(woman)
        sendGift(a)
        // With no paid order, the gift ends in the quick recharge dialog and no custom message is
        // delivered.
        assertNotNull(a.supportFragmentManager.findFragmentByTag("RechargeFastDialogFragment"))
        assertTrue(server.delivered.none { it.content is CustomMessage })
    }

    @Test
    fun `a picked picture is uploaded, put to the server and sent`() {
        TestBackend.login(server, sex = "Female")
        val a = open(man)
        // A 64-byte file holding the bytes 0 to 63 is written to the cache to serve as the picked
        // picture.
        val pic = File(RuntimeEnvironment.getApplication().cacheDir, "p.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        TestBackend.tap(a.findViewById<View>(R.id.iv_pic))
        // The picker is started for a result. The test answers that request itself with RESULT_OK
        // and one LocalMedia whose path is the file, packed by PictureSelector.putIntentResult.
        val request = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(listOf(LocalMedia().apply { path = pic.path })))
        idle()
        // The server's single message holds the uploaded URL, and the ImageMessage delivered over
        // the IM must carry that same URL as its remote URI.
        val url = server.messages.single()["content"] as String
        val sent = a.mAdapter.data.single()
        assertEquals(Message.SentStatus.SENT, sent.message.sentStatus)
        assertEquals(url, (server.delivered.single { it.content is ImageMessage }.content as ImageMessage).remoteUri.toString())
    }

    @Test
    fun `a held voice record is uploaded, put to the server and sent`() {
        TestBackend.login(server, sex = "Female")
        val a = open(man)
        val record = a.findViewById<View>(R.id.tv_voice_record)
        // After ACTION_DOWN the private field voiceFile is read by reflection. getDeclaredField
        // looks only in PrivateConversationActivity itself, so renaming the field or moving it to
        // a superclass breaks this test.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // the microphone's output: the shadow recorder writes no file
        (PrivateConversationActivity::class.java.getDeclaredField("voiceFile").apply { isAccessible = true }.get(a) as File).writeBytes(ByteArray(64))
        // The hold is timed in real time, not looper time: the release comes 1.1 s after the
        // press.
        Thread.sleep(1100)
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
        // The recording must produce exactly one server record and one SENT chat item, and the
        // delivered HQVoiceMessage's media URL must end in .aac.
        assertEquals(1, server.messages.size)
        assertEquals(Message.SentStatus.SENT, a.mAdapter.data.single().message.sentStatus)
        assertTrue((server.delivered.single { it.content is HQVoiceMessage }.content as HQVoiceMessage).mediaUrl.toString().endsWith(".aac"))
    }
}
