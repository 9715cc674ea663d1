/*
 * Tests switches in 隐私设置 against the test server. open starts SettingActivity, taps the row with
 * that text and builds PrivacyActivity from the intent that started. Each call builds a new
 * activity that loads its state from the server, so a switch that shows as selected on a second
 * open proves the server saved it. idle pairs TestBackend.settle with about 3 s of simulated
 * looper time. The fate-match test checks that turning the switch off waits for the confirm
 * dialog's OK.
 */
package com.bridedor.shiyu.ui.setting

import android.os.Looper
import android.view.View
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** 设置 › 隐私设置: each switch is saved on the server and read back from it. */
@RunWith(RobolectricTestRunner::class)
class PrivacyTest {
    private val server = TestBackend.start()

    @After
    fun stop() = TestBackend.stop(server)

    private fun idle() {
        TestBackend.settle()
        // Three 1 s looper advances with 200 ms real sleeps let replies arrive and delayed UI
        // updates run.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(200) }
        TestBackend.settle()
    }

    private fun open(): PrivacyActivity {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val rows = settings.findViewById<android.widget.LinearLayout>(R.id.ll_setting_rows)
        // The row is found by its text rather than an id. first throws if no row matches, and the
        // cast throws if a row is not a TextView.
        TestBackend.tap((0 until rows.childCount).map { rows.getChildAt(it) as android.widget.TextView }.first { it.text == "隐私设置" })
        // The intent is taken from the settings activity's shadow, and the page is given time to
        // load from the server.
        return Robolectric.buildActivity(PrivacyActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get().also { idle() }
    }

    @Test
    fun `hiding my location is saved on the server and shown again`() {
        TestBackend.login(server)
        val a = open()
        assertFalse(a.findViewById<View>(R.id.iv_hide_location).isSelected)
        TestBackend.tap(a.findViewById(R.id.iv_hide_location))
        idle()
        assertTrue(a.findViewById<View>(R.id.iv_hide_location).isSelected)
        // A freshly opened page reading the saved value from the server.
        assertTrue(open().findViewById<View>(R.id.iv_hide_location).isSelected)
    }

    @Test
    fun `fate matching is switched off only after confirming`() {
        TestBackend.login(server)
        val a = open()
        // Turning the switch on needs no confirmation.
        TestBackend.tap(a.findViewById(R.id.view_fate_match))
        idle()
        assertTrue(a.findViewById<View>(R.id.btn_fate_match).isSelected)
        TestBackend.tap(a.findViewById(R.id.view_fate_match))
        // Captured before idling so this test holds the confirm dialog itself, whatever else
        // appears.
        val confirm = ShadowDialog.getLatestDialog()
        idle()
        // Until OK is tapped, the server still has the switch on.
        assertTrue(open().findViewById<View>(R.id.btn_fate_match).isSelected)
        TestBackend.tap(confirm.findViewById<View>(R.id.tv_alert_ok))
        idle()
        // Only after confirming does a fresh page show the switch off.
        assertFalse(open().findViewById<View>(R.id.btn_fate_match).isSelected)
    }
}
