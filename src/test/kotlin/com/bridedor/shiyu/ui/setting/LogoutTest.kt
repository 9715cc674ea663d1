/*
 * Checks two routes back to LoginPageActivity. The first is logging out from SettingActivity and
 * confirming the dialog. The second is a session the server has already ended while the app still
 * holds it locally, which then shows up when AccountAndSecurityActivity is opened. setUp gives
 * each test a fresh server and login. loginOpened polls the recorded started activities for the
 * login screen, and each test also expects the stored session to be cleared.
 */
package com.bridedor.shiyu.ui.setting

import android.os.Looper
import android.view.View
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.stub.server.BackendServer
import com.bridedor.shiyu.ui.login.LoginPageActivity
import com.bridedor.shiyu.ui.safe.AccountAndSecurityActivity
import com.bridedor.shiyu.utils.SessionUtils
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Log out from the settings, and a session the server no longer knows: both end on the login screen. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    /**
     * Assigned in setUp before each test.
     */
    private lateinit var server: BackendServer

    @Before fun setUp() { server = TestBackend.start(); TestBackend.login(server) }
    @After fun tearDown() { server.stop() }

    /**
     * Up to 250 tries. It sleeps 20 ms only when nothing was started, so it waits about 5 s at
     * most. Started intents for other screens are dropped, and polling goes on.
     */
    private fun loginOpened(): Boolean {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next?.component?.className == LoginPageActivity::class.java.name) return true
            if (next == null) Thread.sleep(20)
        }
        return false
    }

    @Test
    fun `logging out clears the session and returns to login`() {
        val a = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        TestBackend.tap(a.findViewById<View>(R.id.tv_logout))
        // Logging out happens only after the confirm dialog's OK.
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_alert_ok))
        assertTrue(loginOpened())
        assertNull(SessionUtils.getCurrentSession())
    }

    @Test
    fun `an expired session sends the user back to login`() {
        // Ends the session on the server only. The app still holds it locally.
        runBlocking { Requests.create(UserService::class.java).logout() }
        // Opening this screen with the stale session is what must lead back to login.
        Robolectric.buildActivity(AccountAndSecurityActivity::class.java).setup()
        assertTrue(loginOpened())
        assertEquals(null, SessionUtils.getCurrentSession())
    }
}
