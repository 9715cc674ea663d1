/*
 * Drives the private chat screen against the test server, with the IM and the other SDKs started
 * in init. Tests log in as one sex, open the chat with a user of the other sex through its ARouter
 * route, and act on the screen. They then compare the chat adapter's items with the server's
 * messages, with balances and bags read back through the app's own Requests services, or with
 * fragments found by tag. beans() and openLevelBox() run the purchase and gift requests directly,
 * before the chat opens, to set up the balance and intimacy that the paid paths need.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.app.LateInitSdkManager
import com.bridedor.shiyu.base.dialog.LevelBoxDialog
import com.bridedor.shiyu.bean.beans.NetCallPrice
import com.bridedor.shiyu.bean.forms.BagForm
import com.bridedor.shiyu.bean.forms.BoxForm
import com.bridedor.shiyu.bean.forms.CalculateBean
import com.bridedor.shiyu.bean.forms.PayForm
import com.bridedor.shiyu.bean.forms.SendChatGiftForm
import com.bridedor.shiyu.bean.message.CustomMessage
import com.bridedor.shiyu.bean.message.ExpressionAnimationBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.IntimatePrivilegeAdapter
import com.bridedor.shiyu.core.adapter.IntimateTaskAdapter
import com.bridedor.shiyu.core.ui.predestination.PredestinationActivity
import com.bridedor.shiyu.core.ui.predestination.PredestinationResultActivity
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.ui.fragment.CallPriceFragment
import com.bridedor.shiyu.ui.fragment.PhoneAndAudioFragment
import com.bridedor.shiyu.utils.RongMessageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import java.time.Duration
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
import org.robolectric.shadows.ShadowToast

/** Private chat: every message is first put to the server (which charges it), then goes out over the IM; the chat's level box and fate calculation. */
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

    /**
     * Three 2-second advances of the main looper with 200 ms real sleeps between them, so replies
     * from other threads are posted and handled before the asserts.
     */
    private fun idle() {
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); Thread.sleep(200) }
    }

    /**
     * Opens the chat through its ARouter route with the friend id and a NICKNAME of TA. It builds
     * the started intent into a set-up activity and keeps it in screen so it is destroyed after
     * the test.
     */
    private fun open(friendId: Long): PrivateConversationActivity {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/message/activity/PrivateConversationActivity")
            .withString("TargetUserId", "$friendId").withString("NICKNAME", "TA").navigation(app)
        idle()
        screen = Robolectric.buildActivity(PrivateConversationActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        return screen!!.get()
    }

    /**
     * Types the text into the input and taps send; idle lets the server call and the IM send
     * finish.
     */
    private fun send(a: PrivateConversationActivity, text: String) {
        a.findViewById<EditText>(R.id.et_content).setText(text)
        TestBackend.tap(a.findViewById<View>(R.id.tv_send))
        idle()
    }

    /**
     * Each chat item's content, in adapter order.
     */
    private fun shown(a: PrivateConversationActivity) = a.mAdapter.data.map { it.content }

    @Test
    fun `a text is accepted by the server, sent and shown`() {
        TestBackend.login(server, sex = "Female")
        val a = open(man)
        send(a, "你好")
        // single fails unless the server recorded exactly one message.
        assertEquals("你好", server.messages.single()["content"])
        assertEquals(listOf("你好"), shown(a))
        assertEquals(Message.SentStatus.SENT, a.mAdapter.data.single().message.sentStatus)
    }

    @Test
    fun `without beans the server refuses, the message fails and recharge opens`() {
        // A male account with no paid order writes to the woman, so the server has nothing to
        // charge.
        TestBackend.login(server, sex = "Male")
        val a = open(woman)
        send(a, "你好")
        assertTrue(server.messages.isEmpty())
        // The refused message still shows in the chat, marked with failType WEB.
        assertEquals("WEB", a.mAdapter.data.single().failType)
        val recharge = a.supportFragmentManager.findFragmentByTag("RechargeFastDialogFragment") as DialogFragment
        // a package tapped offers the ways to pay
        TestBackend.clickItem(recharge.requireView().findViewById(R.id.recycler_view), 0)
        assertNotNull(recharge.childFragmentManager.findFragmentByTag("RechargeTypeFragment"))
    }

    /** Buys 60 beans (the test marks the order paid). */
    private fun beans() {
        runBlocking { Requests.create(UserService::class.java).createAppPay(PayForm("WxPay", 1)).dataConvert() }
        // The newest order is taken as the last of orderNos, which is the one just created.
        server.markPaid(server.orderNos().last())
    }

    /** A gift (a rose) to the man raises our intimacy to level 1; the chat's level box then opens on that level's box. */
    private fun openLevelBox(): LevelBoxDialog {
        TestBackend.login(server, sex = "Female")
        beans()
        // The gift goes through the social service before the chat opens, so the level is already
        // raised when the chat is shown.
        runBlocking { Requests.create(SocialService::class.java).sendGift(SendChatGiftForm(man, 1, 1)).dataConvert() }
        val a = open(man)
        TestBackend.tap(a.findViewById(R.id.iv_level_box))
        // The dialog is looked up under the tag LevelBoxDialog; the cast fails if the tap showed
        // nothing under that tag.
        return a.supportFragmentManager.findFragmentByTag("LevelBoxDialog") as LevelBoxDialog
    }

    @Test
    fun `a gift raises the intimacy, and the chat's level box then gives its award into the bag`() {
        val box = openLevelBox()
        // iv_atget claims the box. The toast confirms the claim, and the man's bag, read back from
        // the server, must hold exactly one 玫瑰.
        TestBackend.tap(box.requireView().findViewById(R.id.iv_atget))
        assertEquals("领取成功,请到礼物-背包查看奖励", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("玫瑰"), runBlocking { Requests.create(SocialService::class.java).bag(BagForm(man)).dataConvert() }.map { it.giftName })
    }

    @Test
    fun `a level box the server refuses is not reported as claimed`() {
        val box = openLevelBox()
        // claimed meanwhile elsewhere, so this claim is refused
        runBlocking { Requests.create(UserService::class.java).getLqBox(BoxForm(man, "1")).dataConvert() }
        TestBackend.tap(box.requireView().findViewById(R.id.iv_atget))
        assertEquals("暂不能领取", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `the intimacy dialog shows our level and its privileges from the level boxes, and its task panel the day's tasks done`() {
        TestBackend.login(server, sex = "Female")
        beans()
        runBlocking { Requests.create(SocialService::class.java).sendGift(SendChatGiftForm(man, 2, 1)).dataConvert() } // 爱心, 52 beans
        // Nothing in the app opens IntimatePrivilegeActivity (its entry was in the missing chat screen): the test shows it
        // and asks the shared view model for the info, as that entry would
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = IntimatePrivilegeActivity.newInstance("", targetId = "$man").also { it.show(host, "IntimatePrivilegeActivity") }
        HuanViewModelManager.huanQueViewModel.queryIntimatePrivilege(man)
        idle()
        val v = dialog.requireView()
        assertEquals("Lv. 1", v.findViewById<TextView>(R.id.tv_intimate_current_level).text.toString())
        // 52 intimacy from the 爱心 gift plus the 48 still needed puts the next level at 100.
        assertEquals("当前亲密度: 52，差48亲密度升级", v.findViewById<TextView>(R.id.tv_intimate_exp).text.toString())
        // level 1's box can be opened, the others wait
        assertEquals(listOf("DoComplete", "WaitComplete", "WaitComplete", "WaitComplete"),
            (v.findViewById<RecyclerView>(R.id.recycler_view).adapter as IntimatePrivilegeAdapter).data.map { it.status })
        // iv_select switches the dialog to its task panel, where of the three tasks only the
        // middle one is Complete.
        TestBackend.tap(v.findViewById(R.id.iv_select))
        assertEquals(listOf("Incomplete", "Complete", "Incomplete"),
            (v.findViewById<RecyclerView>(R.id.recycler_in_task).adapter as IntimateTaskAdapter).data.map { it.taskStatus })
    }

    @Test
    fun `the fate calculation from the chat charges its fee and opens the result`() {
        TestBackend.login(server, sex = "Female")
        beans()
        val a = open(man)
        TestBackend.tap(a.findViewById(R.id.tv_yfcs))
        // The calculation screen is built from the intent the chat started.
        val calc = Robolectric.buildActivity(PredestinationActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        idle()
        assertEquals("（20金币/次）", calc.findViewById<TextView>(R.id.tv_coin).text.toString())
        // the three choices, as picked from their drop-downs
        listOf(R.id.tv_sx, R.id.tv_type, R.id.tv_love).forEach { calc.findViewById<TextView>(it).text = "选好了" }
        // cl_begin runs the calculation; idle lets the fee be charged and the answer arrive.
        TestBackend.tap(calc.findViewById(R.id.cl_begin))
        idle()
        val result = shadowOf(calc).nextStartedActivity
        assertEquals(PredestinationResultActivity::class.java.name, result.component!!.className)
        // The result screen gets the CalculateBean as the serializable extra data, and its final
        // score must be positive.
        assertTrue((result.getSerializableExtra("data") as CalculateBean).marriageDTO!!.finalScore > 0)
        // The balance is read back from the server: 60 beans bought minus the 20 fee leaves 40.
        assertEquals(40L, runBlocking { Requests.create(UserService::class.java).beans().dataConvert().beans })
    }

    @Test
    fun `a message from the other user arrives in the open chat`() {
        // login returns the logged-in user, whose id is the receiver of the server's push.
        val me = TestBackend.login(server, sex = "Female")
        val a = open(man)
        // server.say makes the man send 在吗 to this user; idle lets it arrive in the open chat.
        server.say(man, me.userId, "在吗")
        idle()
        assertEquals(listOf("在吗"), shown(a))
    }

    @Test
    fun `the call entry offers voice or video, and voice goes on to the voice call's price`() {
        TestBackend.login(server, sex = "Male")
        val a = open(woman)
        // The call icon shows PhoneAndAudioFragment. Choosing cl_audio then shows a
        // CallPriceFragment under the tag FemaleCallFragment, whose price list holds only 语音通话.
        TestBackend.tap(a.findViewById(R.id.iv_call))
        TestBackend.tap((a.supportFragmentManager.findFragmentByTag("PhoneAndAudioFragment") as PhoneAndAudioFragment).requireView().findViewById(R.id.cl_audio))
        val prices = (a.supportFragmentManager.findFragmentByTag("FemaleCallFragment") as CallPriceFragment).requireView().findViewById<RecyclerView>(R.id.rv_price)
        assertEquals(listOf("语音通话"), (prices.adapter as BaseQuickAdapter<*, *>).data.map { (it as NetCallPrice).title })
    }

    @Test
    fun `a tapped recharge tip opens the quick recharge`() {
        val me = TestBackend.login(server, sex = "Male")
        val a = open(woman)
        // textTouch Recharge and showType Receiver are the fields that customContext wraps into a
        // COLORFUL_SYSTEM_MESSAGE custom message.
        val tip = mapOf("textTpl" to "积分不足，去充值", "textTouch" to "Recharge", "showType" to "Receiver")
        // Injected through RongIMClient.deliverMessage into the private conversation with the
        // woman and stamped with the current time, so it reaches the open chat as a received
        // message.
        RongIMClient.deliverMessage("${me.userId}", Conversation.ConversationType.PRIVATE, "$woman", "$woman",
            CustomMessage(RongMessageUtils.customContext("COLORFUL_SYSTEM_MESSAGE", tip)), System.currentTimeMillis())
        idle()
        // findViewById on the RecyclerView returns the first row holding tv_content_system, which
        // here is the tip.
        TestBackend.tap(a.findViewById<RecyclerView>(R.id.recyclerview).findViewById(R.id.tv_content_system))
        assertNotNull(a.supportFragmentManager.findFragmentByTag("RechargeFastDialogFragment"))
    }

    @Test
    fun `a dice throw is put to the server and shown`() {
        TestBackend.login(server, sex = "Female")
        val a = open(man)
        // The dice sits in the emoji panel, so the panel is opened first.
        TestBackend.tap(a.findViewById<View>(R.id.iv_emoji))
        TestBackend.tap(a.findViewById<View>(R.id.iv_dice))
        idle()
        val dice = a.mAdapter.data.single()
        // The dice result shown in the chat must equal the content the server recorded for it.
        assertEquals(server.messages.single()["content"], (dice.content as ExpressionAnimationBean).result)
        assertEquals(Message.SentStatus.SENT, dice.message.sentStatus)
    }
}
