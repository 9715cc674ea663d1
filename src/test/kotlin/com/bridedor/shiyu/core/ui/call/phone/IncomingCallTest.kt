package com.bridedor.shiyu.core.ui.call.phone

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.startup.InitializationProvider
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.bean.forms.OffsetForm
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.fate.VideoFateActivity
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.ui.dialog.CallDialog
import com.bridedor.shiyu.ui.dialog.FateCallDialog
import com.bridedor.shiyu.ui.main.MainActivity
import com.bridedor.shiyu.ui.welcome.WelcomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Calls from another user, and match calls, reaching the logged-in user over the IM stand-in. */
@RunWith(RobolectricTestRunner::class)
class IncomingCallTest {
    /**
     * Built anew for each test instance, so every test has a server on its own free port, and the
     * app's base URL and key point at it.
     */
    private val server = TestBackend.start()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Stops the server and clears the static session, so the next test starts logged out.
     */
    @After
    fun stop() {
        TestBackend.stop(server)
    }

    /**
     * Each round moves the main looper one second ahead and then sleeps 200 ms of real time for
     * network answers. Three rounds give 3 s of looper time and about 0.6 s of waiting.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(200) }

    private lateinit var main: MainActivity

    /** Launcher, consent (starts the IM), the main screen. */
    private fun startApp(sex: String = "Male"): Long {
        // the fate screen's idle head animation never ends (and outlives its test): frames come only as the clock is moved
        ShadowChoreographer.setPaused(true)
        // Robolectric creates no manifest providers: the app's InitializationProvider starts ProcessLifecycleOwner
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.bridedor.shiyu.androidx-startup")
        val me = TestBackend.login(server, sex = sex).userId
        // Must come before the first tap of this test (see resetClicks).
        TestBackend.resetClicks()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, launcher).setup().get()
        idle()
        // The consent dialog is found by its tag on the welcome screen. Tapping agree leads the
        // app on to the main screen, which is then built from the next started activity.
        TestBackend.tap((welcome.supportFragmentManager.findFragmentByTag("PersonalInformationProtectionFragment") as DialogFragment)
            .requireView().findViewById<View>(R.id.tv_agree))
        idle()
        // The main screen is built from the intent the welcome screen started rather than launched
        // directly, so it gets whatever extras the app put there.
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        return me
    }

    /** User 1001 calls; the call dialog shows who calls. */
    private fun ring(me: Long): CallDialog {
        server.callUser(1001, me, "Voice")
        idle()
        // A missing dialog, or one of another type under this tag, makes this cast throw, so the
        // test fails here.
        val dialog = main.supportFragmentManager.findFragmentByTag("CallDialog") as CallDialog
        assertEquals("小雨", dialog.requireView().findViewById<TextView>(R.id.tv_call_nickname).text.toString())
        return dialog
    }

    @Test
    fun `an incoming call is refused, then one is answered until the caller hangs up`() {
        val me = startApp()
        val refused = ring(me)
        // ll_close refuses the call. The dialog must then be removing or already detached.
        TestBackend.tap(refused.requireView().findViewById(R.id.ll_close))
        idle()
        assertTrue(refused.isRemoving || !refused.isAdded)
        val log = runBlocking { Requests.create(SocialService::class.java).netCallList(OffsetForm()).dataConvert() }.list
        assertEquals("已拒绝", log.first().callLogType)
        // A second ring gives a fresh dialog. ll_receive answers it, and the call screen is built
        // from the intent that answer started.
        TestBackend.tap(ring(me).requireView().findViewById(R.id.ll_receive))
        idle()
        val call = Robolectric.buildActivity(PhoneCallActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        assertEquals("通话中", call.findViewById<TextView>(R.id.tv_call_state).text.toString())
        server.answerCall(call.mPhoneCallViewModel.callId, 1001, "hangUp")
        idle()
        assertTrue(call.isFinishing)
    }

    @Test
    fun `a video match rings with the fate dialog and accepting it opens the call page`() {
        // Logs in as Female, so the match flow from the main screen's video match entry is tested
        // for that sex.
        val me = startApp("Female")
        TestBackend.tap(main.findViewById<View>(R.id.cl_video_match))
        // The fate screen is built from the intent that the tap on cl_video_match started.
        val fate = Robolectric.buildActivity(VideoFateActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        TestBackend.tap(fate.findViewById<View>(R.id.iv_fate))
        idle()
        // The match is rung only after iv_fate was tapped on the fate screen. The dialog is looked
        // for among that screen's fragments, where exactly one FateCallDialog must be.
        server.matchFate(me)
        idle()
        val dialog = fate.supportFragmentManager.fragments.single { it is FateCallDialog } as FateCallDialog
        assertEquals("阿杰", dialog.requireView().findViewById<TextView>(R.id.tv_call_nickname).text.toString())
        TestBackend.tap(dialog.requireView().findViewById(R.id.ll_receive))
        idle()
        val call = Robolectric.buildActivity(PhoneCallActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        assertEquals("通话中", call.findViewById<TextView>(R.id.tv_call_state).text.toString())
    }
}
