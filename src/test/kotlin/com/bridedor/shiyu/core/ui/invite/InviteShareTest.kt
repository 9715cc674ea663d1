/*
 * Checks the invite page reached through AppHelper.openTouch with the "InviteFriend" jump. The
 * page should show the invite code derived from the logged-in user's id, and sharing to WeChat
 * should raise a toast because WeChat is not installed. SDKs are initialised and clicks are reset
 * as each test instance is built, before the test runs.
 */
package com.bridedor.shiyu.core.ui.invite

import android.widget.TextView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.app.LateInitSdkManager
import com.bridedor.shiyu.core.ui.dialog.ShareCommonFragment
import com.bridedor.shiyu.helper.AppHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Invite friends (the server's "InviteFriend" jump): my invite code, shared to WeChat, which is not installed here. */
@RunWith(RobolectricTestRunner::class)
class InviteShareTest {
    private val server = TestBackend.start()

    /**
     * Runs for every test instance: it initialises the SDKs on the application and resets
     * TestBackend's click state before any tap.
     */
    init {
        LateInitSdkManager.initSDk(RuntimeEnvironment.getApplication())
        TestBackend.resetClicks()
    }

    @After
    fun stop() = TestBackend.stop(server)

    @Test
    fun `invite friends shows my invite code and shares it to WeChat, which is not installed here`() {
        val me = TestBackend.login(server)
        AppHelper.openTouch("InviteFriend")
        // openTouch starts the page itself, so the test takes the started activity from
        // TestBackend rather than building one.
        val page = TestBackend.started() as InviteShareActivity
        val code = page.findViewById<TextView>(R.id.tv_invite_code)
        // The code is loaded from the server, so the test waits for non-empty text before
        // comparing.
        TestBackend.waitFor { code.text.isNotEmpty() }
        // The code is "I" followed by the user id; for example, user 42 gives "I42".
        assertEquals("I${me.userId}", code.text.toString())
        TestBackend.tap(page.findViewById(R.id.tv_share))
        val share = page.supportFragmentManager.findFragmentByTag("ShareCommonFragment") as ShareCommonFragment
        TestBackend.tap(share.requireView().findViewById(R.id.tv_share_wx))
        // The latest toast must be the app's not-installed message, so no share is attempted.
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast())
    }
}
