package com.bridedor.shiyu.core.ui.message.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.app.LateInitSdkManager
import com.bridedor.shiyu.bean.beans.NetCallPrice
import com.bridedor.shiyu.bean.message.CustomMessage
import com.bridedor.shiyu.bean.message.ExpressionAnimationBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.ui.fragment.CallPriceFragment
import com.bridedor.shiyu.ui.fragment.PhoneAndAudioFragment
import com.bridedor.shiyu.utils.RongMessageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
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
import java.time.Duration

/** Private chat: every message is first put to the server (which charges it), then goes out over the IM. */
@RunWith(RobolectricTestRunner::class)
class PrivateConversationTest {
    private val server = TestBackend.start()

    // as after the privacy consent on the welcome screen: the IM and the other SDKs start
    init {
        LateInitSdkManager.initSDk(RuntimeEnvironment.getApplication())
    }
    private val man = 1005L // 阿杰 in the stand-in's users
    private val woman = 1001L // 小雨, msgFee 10

    private var screen: ActivityController<PrivateConversationActivity>? = null

    @After
    fun stop() {
        screen?.destroy() // its IM listeners are process-wide
        TestBackend.stop(server)
    }

    private fun idle() {
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); Thread.sleep(200) }
    }

    private fun open(friendId: Long): PrivateConversationActivity {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/message/activity/PrivateConversationActivity")
            .withString("TargetUserId", "$friendId").withString("NICKNAME", "TA").navigation(app)
        idle()
        screen = Robolectric.buildActivity(PrivateConversationActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        return screen!!.get()
    }

    private fun send(a: PrivateConversationActivity, text: String) {
        a.findViewById<EditText>(R.id.et_content).setText(text)
        TestBackend.tap(a.findViewById<View>(R.id.tv_send))
        idle()
    }

    private fun shown(a: PrivateConversationActivity) = a.mAdapter.data.map { it.content }

    @Test
    fun `a text is accepted by the server, sent and shown`() {
        TestBackend.login(server, sex = "Female")
        val a = open(man)
        send(a, "你好")
        assertEquals("你好", server.messages.single()["content"])
        assertEquals(listOf("你好"), shown(a))
        assertEquals(Message.SentStatus.SENT, a.mAdapter.data.single().message.sentStatus)
    }

    @Test
    fun `without beans the server refuses, the message fails and recharge opens`() {
        TestBackend.login(server, sex = "Male")
        val a = open(woman)
        send(a, "你好")
        assertTrue(server.messages.isEmpty())
        assertEquals("WEB", a.mAdapter.data.single().failType)
        assertNotNull(a.supportFragmentManager.findFragmentByTag("RechargeFastDialogFragment"))
    }

    @Test
    fun `a message from the other user arrives in the open chat`() {
        val me = TestBackend.login(server, sex = "Female")
        val a = open(man)
        server.say(man, me.userId, "在吗")
        idle()
        assertEquals(listOf("在吗"), shown(a))
    }

    @Test
    fun `the call entry offers voice or video, and voice goes on to the voice call's price`() {
        TestBackend.login(server, sex = "Male")
        val a = open(woman)
        TestBackend.tap(a.findViewById(R.id.iv_call))
        TestBackend.tap((a.supportFragmentManager.findFragmentByTag("PhoneAndAudioFragment") as PhoneAndAudioFragment).requireView().findViewById(R.id.cl_audio))
        val prices = (a.supportFragmentManager.findFragmentByTag("FemaleCallFragment") as CallPriceFragment).requireView().findViewById<RecyclerView>(R.id.rv_price)
        assertEquals(listOf("语音通话"), (prices.adapter as BaseQuickAdapter<*, *>).data.map { (it as NetCallPrice).title })
    }

    @Test
    fun `a tapped recharge tip opens the quick recharge`() {
        val me = TestBackend.login(server, sex = "Male")
        val a = open(woman)
        val tip = mapOf("textTpl" to "积分不足，去充值", "textTouch" to "Recharge", "showType" to "Receiver")
        RongIMClient.deliverMessage("${me.userId}", Conversation.ConversationType.PRIVATE, "$woman", "$woman",
            CustomMessage(RongMessageUtils.customContext("COLORFUL_SYSTEM_MESSAGE", tip)), System.currentTimeMillis())
        idle()
        TestBackend.tap(a.findViewById<RecyclerView>(R.id.recyclerview).findViewById(R.id.tv_content_system))
        assertNotNull(a.supportFragmentManager.findFragmentByTag("RechargeFastDialogFragment"))
    }

    @Test
    fun `a dice throw is put to the server and shown`() {
        TestBackend.login(server, sex = "Female")
        val a = open(man)
        TestBackend.tap(a.findViewById<View>(R.id.iv_dice))
        idle()
        val dice = a.mAdapter.data.single()
        assertEquals(server.messages.single()["content"], (dice.content as ExpressionAnimationBean).result)
        assertEquals(Message.SentStatus.SENT, dice.message.sentStatus)
    }
}
