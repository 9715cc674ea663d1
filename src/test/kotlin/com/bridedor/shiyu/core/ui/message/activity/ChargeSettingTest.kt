/*
 * Checks the 标价设置 screen for a logged-in female user. The screen is opened from the message
 * settings with the intent that screen starts, and it must show the message and voice prices held
 * by the server. A tapped voice switch must be kept by the server: a second screen, built
 * afterwards, must read back the new state.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.core.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Messages › more › 消息设置 › 标价设置: the prices come from the server and changes go back to it. */
@RunWith(RobolectricTestRunner::class)
class ChargeSettingTest {
    private val server = TestBackend.start()

    @After
    fun stop() {
        TestBackend.stop(server)
    }

    /**
     * Advances the main looper's clock by 2 seconds three times, sleeping 200 ms of real time
     * between steps, so replies finished on other threads get posted and run.
     */
    private fun idle() {
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); Thread.sleep(200) }
    }

    @Test
    fun `the price screen shows the server's prices and saves the answer switch`() {
        TestBackend.login(server, sex = "Female")
        val settings = Robolectric.buildActivity(MessageSettingActivity::class.java).setup().get()
        TestBackend.tap(settings.findViewById<View>(R.id.view_shfi_price))
        // The activity is built from the intent the settings screen started, so any extras set by
        // that screen are kept.
        val a = Robolectric.buildActivity(ChargeSettingActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        idle()
        assertEquals("10金币/条", a.findViewById<TextView>(R.id.tv_charge_price).text.toString())
        assertEquals("30金币/分钟", a.findViewById<TextView>(R.id.tv_charge_voice_price_status).text.toString())
        val voice = a.findViewById<View>(R.id.btn_charge_voice_off)
        // The state before the tap is read rather than assumed, so the check holds whichever way
        // the server starts.
        val before = voice.isSelected
        TestBackend.tap(voice)
        idle()
        assertEquals(!before, voice.isSelected)
        // a new screen reads it back from the server
        val again = Robolectric.buildActivity(ChargeSettingActivity::class.java).setup().get()
        idle()
        // The second screen is built with no intent, so its switch state can only come from what
        // it loads.
        assertEquals(!before, again.findViewById<View>(R.id.btn_charge_voice_off).isSelected)
    }
}
