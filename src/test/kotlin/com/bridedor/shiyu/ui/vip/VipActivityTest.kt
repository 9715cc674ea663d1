/*
 * Opens the VIP centre by route through TestBackend and starts an Alipay payment from the recharge
 * dialog. The Alipay PayTask answers cancelled, so the test expects the cancel toast and no VIP.
 * The test then marks the one recorded order paid on the server and reopens the page. It expects
 * an expiry text there, and then taps the daily award twice to check that it is granted only once.
 */
package com.bridedor.shiyu.ui.vip

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.TestBackend.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Buy VIP: the order is made from the VIP centre; VIP opens only when the server holds it paid. */
@RunWith(RobolectricTestRunner::class)
class VipActivityTest {
    private val server = TestBackend.start()

    @After fun stop() = TestBackend.stop(server)

    private fun state(a: VipActivity) = a.findViewById<TextView>(R.id.tv_vip_time).text.toString()

    @Test
    fun `VIP stays unopened until its order is paid on the server, then gives a daily award`() {
        TestBackend.login(server)
        val activity = TestBackend.open("/app/activity/VipActivity") as VipActivity
        // Waiting for the priced button text means the tap comes after the page's data has loaded.
        waitFor { activity.findViewById<TextView>(R.id.tv_open_vip).text.endsWith("元立即开通") }
        TestBackend.tap(activity.findViewById(R.id.tv_open_vip))
        waitFor { activity.supportFragmentManager.findFragmentByTag("RechargeTypeFragment") != null }
        TestBackend.tap((activity.supportFragmentManager.findFragmentByTag("RechargeTypeFragment") as DialogFragment)
            .requireView().findViewById(R.id.iv_pay_zfb))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast())
        assertEquals("尚未开通VIP", state(activity))

        // single() requires the cancelled attempt to have left exactly one order on the server, so
        // a second order fails the test here.
        server.markPaid(server.orderNos().single())
        val again = TestBackend.open("/app/activity/VipActivity") as VipActivity
        waitFor { state(again).endsWith("到期") }
        assertTrue(state(again).endsWith("到期"))
        // a VIP's daily award: once a day
        val award = again.findViewById<View>(R.id.iv_get_fl)
        TestBackend.tap(award)
        // The award view turns selected once the claim is answered, so the second tap meets an
        // award that has already been taken.
        waitFor { award.isSelected }
        TestBackend.tap(award)
        assertEquals("今日福利已领", ShadowToast.getTextOfLatestToast())
    }
}
