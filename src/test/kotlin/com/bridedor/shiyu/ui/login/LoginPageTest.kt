/*
 * Tests the login page's WeChat and one-tap buttons. loginPage opens the page and taps
 * iv_agreement before any login button is pressed, and next polls for the screen the app starts.
 * weChatAnswers plays WeChat's side by sending an auth response through the WeChat SDK to this
 * app. WXEntryActivity can then be built from the intent that response produces, and the flow
 * followed on to phone binding.
 */
package com.bridedor.shiyu.ui.login

import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.Utils
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.stub.server.BackendServer
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The login page's WeChat and one-tap buttons. */
@RunWith(RobolectricTestRunner::class)
class LoginPageTest {
    private lateinit var server: BackendServer

    // the login page's endless picture scroll would keep the frame loop busy; utilcode's UtilsFileProvider (Robolectric
    // doesn't run it) gives Utils this test's application, which ActivityUtils starts screens from
    @Before fun setUp() { server = TestBackend.start(); ShadowChoreographer.setPaused(true); Utils.init(RuntimeEnvironment.getApplication()) }
    @After fun tearDown() = TestBackend.stop(server)

    /**
     * The looper is advanced by a second before and after tapping iv_agreement so that delayed
     * work on the page settles around the tap.
     */
    private fun loginPage() = Robolectric.buildActivity(LoginPageActivity::class.java).setup().get().also {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        TestBackend.tap(it.findViewById<View>(R.id.iv_agreement))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Runs up to 20 rounds, each advancing the main looper by a second and sleeping 100 ms of real
     * time, and returns the first started intent or null.
     */
    private fun next(): Intent? {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    /** WeChat answers the app's auth request, through its SDK, to the app's wxapi entry. */
    private fun weChatAnswers(code: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        // The sender context reports WeChat's package name, so the message the SDK builds names
        // WeChat as its source.
        val weChat = object : ContextWrapper(app) { override fun getPackageName() = "com.tencent.mm" }
        // The response carries the given code and a state value, and the token extra marks the
        // bundle as a WeChat SDK message; the intent the send starts is returned so the entry
        // activity can be built from it.
        val extras = Bundle().also { SendAuth.Resp().apply { this.code = code; state = "wechat_login" }.toBundle(it) }
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
        MMessageActV2.send(weChat, MMessageActV2.Args().apply { targetPkgName = app.packageName; bundle = extras })
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun `WeChat login of a new user goes on to phone binding`() {
        val a = loginPage()
        TestBackend.tap(a.findViewById<View>(R.id.iv_login_wechat))
        shadowOf(Looper.getMainLooper()).idle()
        // With WeChat not installed, the tap only shows this toast, so the rest of the flow is
        // driven by weChatAnswers.
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast())

        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, weChatAnswers("wx-code-1")).setup().get()
        assertTrue(entry.isFinishing)
        val bind = next()!!
        assertEquals(PhoneNumBindActivity::class.java.name, bind.component!!.className)
        // TYPE 0 is the value this flow hands to PhoneNumBindActivity, and the saved session must
        // be flagged to bind a mobile.
        assertEquals(0, bind.getIntExtra(IntentParamKey.TYPE.name, -1))
        assertTrue(SessionUtils.getCurrentSession()!!.goBindMobile)
    }

    @Test
    fun `one-tap login where it is not available goes to SMS login`() {
        val a = loginPage()
        TestBackend.resetClicks()
        TestBackend.tap(a.findViewById<View>(R.id.ll_login_phone))
        assertEquals(PhoneLoginActivity::class.java.name, next()?.component?.className)
    }
}
