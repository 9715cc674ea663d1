package com.bridedor.shiyu.core.ui.call.phone

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bridedor.shiyu.bean.message.CustomMessage
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.bean.forms.PayForm
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.ui.main.MainActivity
import com.bridedor.shiyu.ui.welcome.WelcomeActivity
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
import java.time.Duration
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler

/** Calls made from a profile over the backend, IM and Agora stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PhoneCallTest {
    /**
     * A fresh server per test instance. stop ends it and clears the session.
     */
    private val server = TestBackend.start()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var home: HomePageActivity

    @After
    fun stop() {
        TestBackend.stop(server)
        // Removes the computation-scheduler handler the second test installs, so later tests get
        // RxJava's real schedulers again.
        RxJavaPlugins.reset()
    }

    /**
     * Three rounds of one second of looper time plus 200 ms of real sleep: about 3 s of looper
     * time and 0.6 s of waiting for answers from other threads.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(200) }

    /**
     * Reads the status line of the call screen, which the tests compare with the waiting and
     * in-call texts.
     */
    private fun state(call: PhoneCallActivity) = call.findViewById<TextView>(R.id.tv_call_state).text.toString()

    private fun <T> api(block: suspend () -> com.bridedor.shiyu.basic.Root<T>) = runBlocking { block().dataConvert() }

    /** From the launcher: consent, then the logged-in user's main screen. */
    private fun startApp() {
        // Login saves the session before the welcome screen is built.
        TestBackend.login(server)
        TestBackend.resetClicks()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, launcher).setup().get()
        idle()
        TestBackend.tap((welcome.supportFragmentManager.findFragmentByTag("PersonalInformationProtectionFragment") as DialogFragment)
            .requireView().findViewById<View>(R.id.tv_agree))
        idle()
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
    }

    /** Profile → video call button → the price sheet's call item → the call page. */
    private fun callFromProfile(userId: Long): PhoneCallActivity {
        // The profile is opened through its route with the UserId extra, as the app would open it.
        // The resulting intent is built into a real activity and kept in home, so tests can look
        // up dialogs on it.
        ARouter.getInstance().build("/core/activity/HomePageActivity").withLong("UserId", userId).navigation(app)
        idle()
        home = Robolectric.buildActivity(HomePageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        TestBackend.tap(home.findViewById<View>(R.id.iv_video_action))
        idle()
        // Tapping the first item of the price sheet, found under the tag FemaleCallFragment, is
        // what starts the call screen.
        TestBackend.tap((home.supportFragmentManager.findFragmentByTag("FemaleCallFragment") as DialogFragment).requireView()
            .findViewById<RecyclerView>(R.id.rv_price).findViewHolderForAdapterPosition(0)!!.itemView)
        idle()
        // The call screen gets a further idle, so its first requests have been answered before the
        // caller inspects it.
        return Robolectric.buildActivity(PhoneCallActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().also { idle() }
    }

    @Test
    fun `a video call from a profile needs beans, then is answered, hung up and paid`() {
        startApp()
        val refused = callFromProfile(1001)
        // With no beans bought yet, the first call screen closes at once and the profile offers
        // the fast recharge dialog instead.
        assertTrue(refused.isFinishing)
        assertNotNull(home.supportFragmentManager.findFragmentByTag("RechargeFastDialogFragment"))
        api { Requests.create(UserService::class.java).createAppPay(PayForm("AliPay", 2)) }
        server.markPaid(server.orderNos().last())
        val call = callFromProfile(1001)
        // Before the answer the status reads as waiting for the other side. startsWith allows for
        // text that follows it.
        assertTrue(state(call).startsWith("正在等待对方接受邀请"))
        // The callee accepts on the call id the screen's view model holds, which must switch the
        // status to in call.
        server.answerCall(call.mPhoneCallViewModel.callId, 1001, "accept")
        idle()
        assertEquals("通话中", state(call))
        // One real second in the call, so the length counted for it is at least 1, as checked on
        // the finish record below.
        Thread.sleep(1000)
        TestBackend.tap(call.findViewById<View>(R.id.tv_hang_up))
        idle()
        assertTrue(call.isFinishing)
        // Expects 240 beans, written as 300 less 60.
        assertEquals(300L - 60, api { Requests.create(UserService::class.java).beans() }.beans)
        // the chat with 1001 records the call with the length the server counted
        val chat = arrayListOf<Message>()
        // chat is read right after this call returns, so the test relies on the callback having
        // run by then. An error leaves chat empty, and the single() below then fails.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "1001", -1, 20, object : RongIMClient.ResultCallback<List<Message>>() {
            override fun onSuccess(messages: List<Message>?) { chat.addAll(messages.orEmpty()) }
            override fun onError(e: RongIMClient.ErrorCode?) {}
        })
        // Each custom message's context is JSON whose content object carries a type. Exactly one
        // must have the finish type, spelled as the code has it.
        val finish = chat.mapNotNull { (it.content as? CustomMessage)?.context?.let { c -> JSON.parseObject(c).getJSONObject("content") } }
            .single { it.getString("type") == "CONMMUNICATION_FINISH" }
        assertTrue(finish.getLongValue("duration") >= 1)
    }

    @Test
    fun `a minute billed during a call leaves too few beans, so the screen warns and hangs up when the minute runs out`() {
        startApp()
        // A different pay option from the first test, bought before the call, so that once a
        // minute is billed the balance runs short.
        api { Requests.create(UserService::class.java).createAppPay(PayForm("AliPay", 1)) }
        server.markPaid(server.orderNos().last())
        val call = callFromProfile(1001)
        server.answerCall(call.mPhoneCallViewModel.callId, 1001, "accept")
        idle()
        // the reminder counts down on RxJava's clock
        val clock = TestScheduler()
        // The handler must be set before the billing arrives, since the countdown takes its
        // scheduler when it is created. stop resets it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        server.billMinute(call.mPhoneCallViewModel.callId)
        idle()
        // One second on the test clock moves the countdown from 60 to 59. The attention text must
        // show this, along with the low-balance dialog.
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        idle()
        assertEquals("您的账户余额不足，59秒后将自动挂断", call.findViewById<TextView>(R.id.tv_attention).text.toString())
        assertNotNull(call.supportFragmentManager.findFragmentByTag("CallNoBlanceDialog"))
        // Sixty more seconds run the countdown out. The screen hangs up, and the balance must be
        // 0.
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        idle()
        assertTrue(call.isFinishing)
        assertEquals(0L, api { Requests.create(UserService::class.java).beans() }.beans)
    }
}
