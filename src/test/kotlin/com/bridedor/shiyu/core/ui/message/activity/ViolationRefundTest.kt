/*
 * Drives two penalty screens against a backend started for each test instance and stopped after
 * each test. Each test first creates the penalty on the server and then opens the screen with a
 * reData extra. It taps through the screen and checks both the text on screen and whether the
 * server records the refund as paid. One test covers paying back violation earnings, the other a
 * complaint that both users must agree to.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.TestBackend.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Penalties the server decided: violation earnings paid back, complaints settled between the two users. */
@RunWith(RobolectricTestRunner::class)
class ViolationRefundTest {
    private val server = TestBackend.start()

    @After fun stop() = TestBackend.stop(server)

    /**
     * Builds the activity through its full lifecycle with reData carried as an intent extra. The
     * first test passes key=value pairs; the second passes the bare refund value returned by the
     * server.
     */
    private fun <T : Activity> screen(type: Class<T>, reData: String): T =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type).putExtra("reData", reData)).setup().get()

    @Test
    fun `paying back violation earnings stays owed when the payment is cancelled`() {
        val refund = server.violation(TestBackend.login(server).userId, 3000)
        // The screen is given money=30 directly in reData, so tv_price shows the passed value
        // rather than anything read from the server.
        val activity = screen(WeiguiBackActivity::class.java, "refundId=$refund&money=30")
        assertEquals("30", activity.findViewById<TextView>(R.id.tv_price).text.toString())
        TestBackend.tap(activity.findViewById(R.id.iv_zfy))
        // The payment result arrives asynchronously. Waiting for any toast keeps the assert from
        // racing it, and the refund must still be unpaid afterwards.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast())
        assertFalse(server.refundPaid(refund))
    }

    @Test
    fun `a complaint is settled only once both sides agree`() {
        val accused = TestBackend.login(server, "13800000002").userId
        server.income(accused, 500)
        val me = TestBackend.login(server).userId
        val refund = server.complain(me, accused, 200)
        val mine = screen(InvestActivity::class.java, refund)
        // The complainant agrees first. Agreeing only changes the button to 已同意 and leaves the
        // refund unpaid until the other side also agrees.
        waitFor { mine.findViewById<TextView>(R.id.tv_agree).text == "我同意" }
        TestBackend.tap(mine.findViewById(R.id.tv_agree))
        waitFor { mine.findViewById<TextView>(R.id.tv_agree).text == "已同意" }
        assertFalse(server.refundPaid(refund))

        // Logging in as the accused switches the session so the same refund opens from their side.
        // The 200 from the complaint shows as 共计2.00元, which is 200 divided by 100 with two
        // decimals.
        TestBackend.login(server, "13800000002")
        val theirs = screen(InvestActivity::class.java, refund)
        waitFor { theirs.findViewById<TextView>(R.id.tv_content_invest).text.contains("共计2.00元") }
        TestBackend.tap(theirs.findViewById(R.id.tv_agree))
        waitFor { theirs.findViewById<TextView>(R.id.tv_agree).text == "已同意" }
        assertTrue(server.refundPaid(refund))
    }
}
