/*
 * Tests binding a phone number after a WeChat login and replacing the bound number from the
 * account settings, reading the results back from the server through UserService.security. Each
 * step follows the app from screen to screen. next builds whatever activity was last started,
 * verify asks for an SMS code and submits either that code or a given one, and toast waits for the
 * expected message.
 */
package com.bridedor.shiyu.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.bean.forms.WeiXinForm
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.stub.server.BackendServer
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.ui.safe.AccountAndSecurityActivity
import com.bridedor.shiyu.viewmodel.saveLoginSession
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Binding a phone number at registration, and changing the bound number from the account settings. */
@RunWith(RobolectricTestRunner::class)
class PhoneBindTest {
    private lateinit var server: BackendServer
    /**
     * Lazy, so the service is created on first use inside a test, after setUp has started that
     * test's server.
     */
    private val users by lazy { Requests.create(UserService::class.java) }

    @Before fun setUp() { server = TestBackend.start() }
    @After fun tearDown() = TestBackend.stop(server)

    /**
     * Reads the bound number from the server using the current session.
     */
    private fun mobile() = runBlocking { users.security().dataConvert().mobile }

    /** The next screen the app starts, built from its intent. */
    private fun next(): Activity? {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let {
                @Suppress("UNCHECKED_CAST")
                return Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
            }
            Thread.sleep(100)
        }
        return null
    }

    private fun toast(text: String) {
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == text }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /** Asks for the SMS code to [phone] and enters what arrives (or [code]). */
    private fun verify(a: Activity, phone: String, code: String? = null) {
        TestBackend.tap(a.findViewById(R.id.get_code))
        TestBackend.waitFor { server.smsCode(phone) != null }
        type(a, R.id.code_num, code ?: server.smsCode(phone)!!)
        TestBackend.tap(a.findViewById(R.id.login_btn))
    }

    private fun bind(a: Activity, phone: String) {
        type(a, R.id.phone_num, phone)
        verify(a, phone)
    }

    @Test
    fun `a WeChat user binds a phone number at registration and goes on to the profile, and that number then logs into the same account`() {
        // Logs in through the API with a WeChat code and saves that session, then opens the bind
        // screen through ARouter with TYPE 0, as after a new user's WeChat login.
        val wx = runBlocking { users.weiXinLogin(WeiXinForm(wxCode = "wx-bind")).dataConvert() }
        saveLoginSession(wx)
        ARouter.getInstance().build("/app/activity/PhoneNumBindActivity")
            .with(Bundle().apply { putInt(IntentParamKey.TYPE.name, 0) }).navigation()
        bind(next()!!, "13900000002")
        assertEquals(FillInformationActivity::class.java, next()?.javaClass)
        assertEquals("13900000002", mobile())
        // Logging in with the new number must land on the WeChat account's userId, which shows
        // that the number was attached to that account and not to a new user.
        assertEquals(wx.userId, TestBackend.login(server, "13900000002").userId)
    }

    /**
     * Logs in with the old number and waits for the security screen to show it. It then goes from
     * the phone row to the change button and returns the screen that verifies the old number.
     */
    private fun unbindScreen(): Activity {
        TestBackend.login(server, "13800000011")
        val security = Robolectric.buildActivity(AccountAndSecurityActivity::class.java).setup().get()
        TestBackend.waitFor { security.findViewById<TextView>(R.id.tv_phone).text == "13800000011" }
        TestBackend.tap(security.findViewById(R.id.ll_phone))
        TestBackend.tap(next()!!.findViewById(R.id.change_btn))
        return next()!!
    }

    @Test
    fun `changing the number verifies the old one and binds the new one`() {
        verify(unbindScreen(), "13800000011")
        bind(next()!!, "13900000003")
        toast("手机绑定成功!")
        assertEquals("13900000003", mobile())
    }

    @Test
    fun `a wrong code for the old number is refused and the number stays`() {
        val a = unbindScreen()
        verify(a, "13800000011", "0000")
        toast("验证码错误")
        assertNull(next())
        assertEquals("13800000011", mobile())
    }
}
