/*
 * Tests account destruction reached from account and security. A reason must be picked and a 10 s
 * countdown must run out before the apply button is enabled. RxJava's computation scheduler is
 * replaced with a TestScheduler, so the countdown moves only when the test advances it. loginAgain
 * then logs in with the same phone number through the app's services: a different, unfinished user
 * means the account was dropped, while the same id means it was kept. stop undoes the scheduler
 * hook and the call flag so later tests start clean.
 */
package com.bridedor.shiyu.ui.safe

import android.widget.RadioButton
import android.widget.TextView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.bean.forms.GetValidCode
import com.bridedor.shiyu.bean.forms.MobileLoginForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.ui.welcome.WelcomeActivity
import com.bridedor.shiyu.viewmodel.PhoneCallViewModel
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Destroying the account from account & security: a reason, a 10 s wait, then the server drops the account. */
@RunWith(RobolectricTestRunner::class)
class DestroyAccountTest {
    private val server = TestBackend.start()
    /**
     * Logs in while the instance is built, before any test. me keeps the original user id for
     * later comparison.
     */
    private val me = TestBackend.login(server)
    /**
     * Every computation-scheduler timer now waits on clock.advanceTimeBy instead of real time.
     */
    private val clock = TestScheduler().also { s -> RxJavaPlugins.setComputationSchedulerHandler { s } }

    /**
     * Resets the Rx hooks and clears the in-call flag, so neither leaks into the next test.
     */
    @After fun stop() { RxJavaPlugins.reset(); PhoneCallViewModel.commitCallOnline(false); TestBackend.stop(server) }

    /** Opens the screen from account & security, picks a reason and waits out the countdown. */
    private fun readyToApply(): DestroyAccountActivity {
        val security = Robolectric.buildActivity(AccountAndSecurityActivity::class.java).setup().get()
        TestBackend.tap(security.findViewById(R.id.tv_destroy_account))
        val page = TestBackend.started() as DestroyAccountActivity
        val apply = page.findViewById<TextView>(R.id.apply_cancel)
        // Before a reason is chosen and the countdown has run, applying is disabled.
        assertFalse(apply.isEnabled)
        page.findViewById<RadioButton>(R.id.radio_2).isChecked = true
        TestBackend.tap(apply)
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        TestBackend.waitFor { true }
        // After 5 s of the 10 s countdown, the button is still disabled.
        assertFalse(apply.isEnabled)
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        // Another 5 s completes the 10 s, and the button becomes enabled.
        TestBackend.waitFor { apply.isEnabled }
        return page
    }

    /**
     * Requests a code for the same number, then logs in with the code the server recorded. The !!
     * fails the test if no code was sent.
     */
    private fun loginAgain() = runBlocking {
        val users = Requests.create(UserService::class.java)
        users.startGetValidCode(GetValidCode("13800000001")).dataConvert()
        users.mobileLogin(MobileLoginForm(mobile = "13800000001", code = server.smsCode("13800000001")!!)).dataConvert()
    }

    @Test
    fun `after the countdown the account is destroyed and the app starts over`() {
        val page = readyToApply()
        TestBackend.tap(page.findViewById(R.id.apply_cancel))
        TestBackend.waitFor { page.isFinishing }
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast())
        assertEquals(WelcomeActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
        val again = loginAgain()
        // A different id means the old account is gone.
        assertNotEquals(me.userId, again.userId)
        // regComplete is false, so the account is new and has not finished registration.
        assertFalse(again.regComplete)
    }

    @Test
    fun `no destroying during a voice call`() {
        val page = readyToApply()
        // Set only after the countdown, so the refusal must come from the call check made when the
        // button is tapped.
        PhoneCallViewModel.commitCallOnline(true)
        TestBackend.tap(page.findViewById(R.id.apply_cancel))
        assertEquals("正在语音通话，请稍后再试", ShadowToast.getTextOfLatestToast())
        // The same id after logging in again shows the account was left in place.
        assertEquals(me.userId, loginAgain().userId)
    }
}
