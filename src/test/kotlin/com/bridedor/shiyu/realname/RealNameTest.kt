/*
 * Exercises the auth centre's real-name and real-person entries from end to end. Each test taps an
 * icon on AuthCenterActivity, works the page that opens, and checks that the outcome follows the
 * face-check verdict the server holds for the logged-in user. Field initialisers start the server,
 * log in and set up the auth centre, and only then does the init block grant the camera and
 * storage permissions. stop destroys the centre and the server after each test.
 */
package com.bridedor.shiyu.realname

import android.Manifest
import android.widget.EditText
import android.widget.ImageView
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.ui.safe.AuthCenterActivity
import com.tuowan.yeliao.realname.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Real-name and real-person checks from the auth centre: the face-check verdict comes from the server. */
@RunWith(RobolectricTestRunner::class)
class RealNameTest {
    private val server = TestBackend.start()
    private val me = TestBackend.login(server)
    private val center = Robolectric.buildActivity(AuthCenterActivity::class.java).setup()

    init {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        TestBackend.resetClicks()
    }

    @After fun stop() { center.destroy(); TestBackend.stop(server) }

    /**
     * Taps an icon on the auth centre and returns whatever activity that tap started.
     */
    private fun open(id: Int): android.app.Activity {
        TestBackend.tap(center.get().findViewById(id))
        return TestBackend.started()
    }

    /**
     * Fills the name and ID-card fields, submits, waits for the expected toast and then asserts
     * it, so a wrong or missing toast fails the test with both texts shown.
     */
    private fun submit(page: android.app.Activity, name: String, idCard: String, toast: String) {
        page.findViewById<EditText>(R.id.edtRealname).setText(name)
        page.findViewById<EditText>(R.id.edtIDCard).setText(idCard)
        TestBackend.tap(page.findViewById(R.id.btnCommit))
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == toast }
        assertEquals(toast, ShadowToast.getTextOfLatestToast())
    }

    /**
     * Cycles the auth centre through pause and resume so its resume-time work runs again, then
     * waits for the real-name icon to become selected and returns its final state.
     */
    private fun smSelected(): Boolean {
        center.pause().resume()
        TestBackend.waitFor { center.get().findViewById<ImageView>(com.bridedor.shiyu.R.id.iv_sm_real).isSelected }
        return center.get().findViewById<ImageView>(com.bridedor.shiyu.R.id.iv_sm_real).isSelected
    }

    @Test
    fun `real name passes once the server holds a passed face check`() {
        val page = open(com.bridedor.shiyu.R.id.iv_sm_real)
        assertTrue(page is AliRealNameActivity)
        // Before the server records a passed face check, the submit is refused and the page stays
        // open; the same details pass only after faceCheck sets the verdict to true.
        submit(page, "张三", "11010519491231002X", "人脸比对未通过")
        assertFalse(page.isFinishing)
        server.faceCheck(me.userId, true)
        submit(page, "张三", "11010519491231002X", "认证成功~！")
        assertTrue(page.isFinishing)
        assertTrue(smSelected())
    }

    @Test
    fun `real person passes only on the server's verdict`() {
        val page = open(com.bridedor.shiyu.R.id.iv_to_real)
        assertTrue(page is RealHeadActivity)
        TestBackend.tap(page.findViewById(R.id.iv_agreement))
        TestBackend.tap(page.findViewById(R.id.btnCommit))
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "真人认证失败" }
        assertEquals("真人认证失败", ShadowToast.getTextOfLatestToast())
        server.faceCheck(me.userId, true)
        TestBackend.tap(page.findViewById(R.id.btnCommit))
        TestBackend.waitFor { page.isFinishing }
        assertEquals("真人认证成功", ShadowToast.getTextOfLatestToast())
        center.pause().resume()
        TestBackend.waitFor { !center.get().findViewById<ImageView>(com.bridedor.shiyu.R.id.iv_to_real).isEnabled }
        assertTrue(center.get().findViewById<ImageView>(com.bridedor.shiyu.R.id.iv_to_real).isSelected)
    }
}
