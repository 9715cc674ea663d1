/*
 * Walks ReportActivity through one report of user 1001. First a submit with no reason picked must
 * be refused with a toast and no request. Then a reason, a note and chat evidence are chosen
 * through the ChatHisTimeFragment and the report is submitted. The server first records a message
 * from 1001 to the user, so there is chat history to attach. The test checks the single report the
 * server stored and that the screen finishes.
 */
package com.bridedor.shiyu.ui.report

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job: report a user with a reason, a note and recent chat messages as evidence. */
@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {
    private val server = TestBackend.start()

    @After fun stop() { TestBackend.stop(server) }

    /**
     * Drains the looper, lets background work finish for 500 ms of real time, then drains whatever
     * it posted.
     */
    private fun settle() { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun `a report without a reason is refused, with one it reaches the server with the chat`() {
        val me = TestBackend.login(server).userId
        // The message must exist before the screen opens so it can be offered as evidence.
        server.say(1001, me, "加我微信转账")
        // The target id is passed as a Long extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), ReportActivity::class.java).putExtra("TargetUserId", 1001L)
        val a = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        settle()
        TestBackend.tap(a.findViewById<View>(R.id.tv_report_submit))
        // The toast is checked right after the tap, so refusing must happen without waiting on the
        // server.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast())
        // Picks the second radio child. The stored report is later expected to carry reportType 1.
        TestBackend.tap(a.findViewById<RadioGroup>(R.id.rg_report_type).getChildAt(1))
        a.findViewById<EditText>(R.id.et_report_detail).setText("骗钱")
        settle()
        TestBackend.tap(a.findViewById<View>(R.id.tv_report_chat))
        settle()
        // The second settle gives the evidence fragment time to load its data after it is shown.
        settle()
        // The !! throws if the fragment with this tag was never added.
        TestBackend.tap(a.supportFragmentManager.findFragmentByTag("ChatHisTimeFragment")!!.requireView().findViewById<TextView>(R.id.tv_three_days))
        settle(); settle()
        TestBackend.tap(a.findViewById<View>(R.id.tv_report_submit))
        settle()
        // single also asserts that exactly one report reached the server.
        val r = server.reports.single()
        // Joins three fields into one string so a single assertion shows all of them on failure.
        assertEquals("1001 1 骗钱", "${r["targetUserId"]} ${r["reportType"]} ${r["detail"]}")
        assertTrue(r["contentDTOS"].toString().contains("加我微信转账"))
        // A successful submit closes the screen.
        assertTrue(a.isFinishing)
    }
}
