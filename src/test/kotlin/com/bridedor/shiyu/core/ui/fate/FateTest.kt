/*
 * Drives the random voice and video match screens and the lucky wheel with Robolectric against a
 * TestBackend server that is created for each test instance and stopped after each test.
 * openFromHome grants recording and camera permissions, opens the main screen as a female user,
 * and taps a match card. It checks which activity that tap started, then builds that activity from
 * the same intent. The match tests tap the fate button and read the session user's match value
 * from the server. The wheel test goes from the home banner to the wheel, spins through a dialog
 * and a rewarded video, then checks the remaining count and the result dialog.
 */
package com.bridedor.shiyu.core.ui.fate

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.ui.main.idle
import com.bridedor.shiyu.ui.main.openMain
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** Random voice/video match (opened from the home tab's match cards) and the lucky wheel. */
@RunWith(RobolectricTestRunner::class)
class FateTest {
    /**
     * JUnit builds a new class instance for every test method, so each test gets its own server;
     * stop releases it afterwards.
     */
    private val server = TestBackend.start()

    @After
    fun stop() {
        TestBackend.stop(server)
    }

    /** Clicks a home match card and opens the screen it starts. */
    private fun <T : Activity> openFromHome(card: Int, cls: Class<T>): T {
        // Permissions are granted on the application's shadow before the tap, so they are already
        // held when the match screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val main = openMain(server, sex = "Female")
        TestBackend.tap(main.findViewById<View>(card))
        val intent = shadowOf(main).nextStartedActivity
        // If the card starts a different screen than cls, the test fails here, before anything is
        // built from the intent.
        assertEquals(cls.name, intent.component!!.className)
        // the heads' idle animation never ends: frames come only as the clock is moved, or idling never returns
        ShadowChoreographer.setPaused(true)
        // The screen is built from the intent the card started, so it receives the extras the main
        // screen set; idle(1000) settles it before it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle(1000) }
    }

    @Test
    fun `a started video match is waiting on the server to be paired`() {
        val fate = openFromHome(R.id.cl_video_match, VideoFateActivity::class.java)
        TestBackend.tap(fate.findViewById<View>(R.id.iv_fate))
        idle()
        // A non-zero match value means the user is queued; the cancel test below expects 0 once
        // matching stops.
        assertNotEquals(0L, server.matchFate(SessionUtils.userId))
    }

    @Test
    fun `a second tap cancels a voice match on the server`() {
        val fate = openFromHome(R.id.cl_audio_match, AudioFateActivity::class.java)
        TestBackend.tap(fate.findViewById<View>(R.id.iv_fate))
        idle()
        // A second tap on the same view stops the pending match, so the server value goes back to
        // 0.
        TestBackend.tap(fate.findViewById<View>(R.id.iv_fate))
        idle()
        assertEquals(0L, server.matchFate(SessionUtils.userId))
    }

    /**
     * Depth-first search of the view tree that returns the first TextView whose text equals the
     * given String, or null. Views that are neither a TextView nor a group end that branch with
     * null.
     */
    private fun find(v: View, text: String): View? = if (v is TextView && v.text == text) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    @Test
    fun `the home banner opens the wheel, where a spin after a watched rewarded video uses a chance and shows its result`() {
        val main = openMain(server)
        // The banner's first item leads to the wheel; getItemView(0) must be non-null, otherwise
        // !! throws.
        TestBackend.tap(main.findViewById<BGABanner>(R.id.home_bga_banner).getItemView(0)!!)
        // The controller is kept so the wheel can be paused and resumed after the video.
        val controller = Robolectric.buildActivity(LuckWheelActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val wheel = controller.get()
        idle()
        // The wheel starts with 3 chances from the server; one spin should leave 2.
        assertEquals("3", wheel.findViewById<TextView>(R.id.tv_count_luck).text.toString())
        TestBackend.tap(wheel.findViewById<View>(R.id.iv_begin_wheel))
        // Spinning opens a dialog; its free-spin button is found by its exact text in the latest
        // dialog's window.
        TestBackend.tap(find(ShadowDialog.getLatestDialog().window!!.decorView, "免费抽奖")!!)
        idle()
        // the rewarded video covers the screen; the wheel resumes when it is closed
        TestBackend.tap(find(ShadowDialog.getLatestDialog().window!!.decorView, "激励视频（点击关闭）")!!)
        // Cycling the controller runs onPause and onResume on the wheel before the count is read
        // again.
        controller.pause().resume()
        idle()
        assertEquals("2", wheel.findViewById<TextView>(R.id.tv_count_luck).text.toString())
        // Five seconds of main-looper time let the spin finish before its result dialog is looked
        // up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        // Either tag passes, because a spin can land on a prize or on no prize.
        assertNotNull(wheel.supportFragmentManager.fragments.firstOrNull { it.tag == "mLuckWheelRewordDialog" || it.tag == "mLuckWheelNoRewordDialog" })
    }
}
