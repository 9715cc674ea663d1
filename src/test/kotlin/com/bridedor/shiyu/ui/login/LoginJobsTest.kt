/*
 * Covers SMS-code login and the profile form that finishes registration, driving real activities
 * against a server that records each SMS code it sends. setUp starts a fresh server for each test
 * and pauses the frame loop. The small helpers run the main looper after each tap or edit, and
 * until polls a condition while real time passes for background requests. The profile tests skip
 * the login screens by creating and saving a session through Requests in newAccount.
 */
package com.bridedor.shiyu.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.bean.forms.GetValidCode
import com.bridedor.shiyu.bean.forms.MobileLoginForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.stub.server.BackendServer
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.ui.main.MainActivity
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.viewmodel.saveLoginSession
import com.contrarywind.view.WheelView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Log in with an SMS code, then fill in the profile of the new account. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    private lateinit var server: BackendServer

    // the login page's endless picture scroll would keep the frame loop busy
    @Before fun setUp() { server = TestBackend.start(); ShadowChoreographer.setPaused(true) }
    @After fun tearDown() { server.stop() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Polls up to 250 times, 20 ms apart, which gives a condition about 5 s of real time; it
     * returns false rather than throwing when the time runs out.
     */
    private fun until(what: () -> Boolean): Boolean {
        repeat(250) { idle(); if (what()) return true; Thread.sleep(20) }
        return false
    }
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    private fun click(a: Activity, id: Int) {
        // Advancing the looper by a second first runs any delayed main-thread work left over from
        // the previous step before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        TestBackend.tap(a.findViewById<View>(id)); idle()
    }
    private fun type(a: Activity, id: Int, text: String) { a.findViewById<EditText>(id).setText(text); idle() }
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The next screen the app starts (as [cls]) or null. */
    private fun <T : Activity> started(cls: Class<T>): Intent? {
        var found: Intent? = null
        until { generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }?.also { found = it } != null }
        return found
    }
    /**
     * Taps the code button, then waits until the server has recorded a code for the number; on
     * timeout the assertion message shows the latest toast.
     */
    private fun code(a: Activity, mobile: String, button: Int): String {
        click(a, button)
        assertTrue("${ShadowToast.getTextOfLatestToast()}", until { server.smsCode(mobile) != null })
        return server.smsCode(mobile)!!
    }

    @Test
    fun `phone login with the SMS code goes on to the profile`() {
        val a = open(PhoneLoginActivity::class.java)
        type(a, R.id.phone_num, "13812345678")
        // The field regroups the eleven digits as 3-4-4, with spaces between the groups.
        assertEquals("138 1234 5678", text(a, R.id.phone_num))
        type(a, R.id.phone_verification_code, code(a, "13812345678", R.id.tv_phone_code))
        assertTrue(until { text(a, R.id.tv_phone_code) == "60秒" })
        click(a, R.id.tv_login)
        assertTrue(started(FillInformationActivity::class.java) != null)
    }

    @Test
    fun `a wrong SMS code is refused and shown`() {
        val a = open(PhoneLoginActivity::class.java)
        type(a, R.id.phone_num, "13812345678")
        // Picks a code that is sure to differ from the one sent: 2222 if the real code is 1111,
        // otherwise 1111.
        type(a, R.id.phone_verification_code, if (code(a, "13812345678", R.id.tv_phone_code) == "1111") "2222" else "1111")
        click(a, R.id.tv_login)
        assertTrue(until { ShadowToast.getTextOfLatestToast() == "验证码错误" })
        assertNull(shadowOf(a).nextStartedActivity)
    }

    /**
     * Requests a code and logs in through the API, then saveLoginSession stores the result as the
     * current session without opening the login screens.
     */
    private fun newAccount(mobile: String) = runBlocking {
        val users = Requests.create(UserService::class.java)
        users.startGetValidCode(GetValidCode(mobile)).dataConvert()
        saveLoginSession(users.mobileLogin(MobileLoginForm(mobile = mobile, code = server.smsCode(mobile)!!)).dataConvert())
    }

    private fun pickBirthday(a: Activity, yearsAgo: Int) {
        click(a, R.id.tv_birthday)
        val years = a.findViewById<WheelView>(R.id.year)
        // Counts back from the wheel's last item: with 100 years listed, a yearsAgo of 20 selects
        // index 79.
        years.currentItem = years.items.size - 1 - yearsAgo
        click(a, R.id.tv_yes)
    }

    @Test
    fun `the new user's profile completes registration and opens the main screen`() {
        newAccount("13700000003")
        val a = open(FillInformationActivity::class.java)
        type(a, R.id.et_nickname, "小草")
        pickBirthday(a, 20)
        click(a, R.id.tv_go)
        assertTrue(started(MainActivity::class.java) != null)
        assertTrue(SessionUtils.getCurrentSession()!!.regComplete)
    }

    @Test
    fun `a birthday under 18 is refused`() {
        newAccount("13700000004")
        val a = open(FillInformationActivity::class.java)
        pickBirthday(a, 17)
        assertEquals("平台禁止18岁以下用户注册", ShadowToast.getTextOfLatestToast())
        assertTrue(!a.findViewById<View>(R.id.tv_birthday).isSelected)
    }
}
