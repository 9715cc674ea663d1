/*
 * Exercises the recharge screen opened by its route. A package is picked from the list, Alipay is
 * chosen in the RechargeTypeFragment dialog, and the result is checked. The first test shows that
 * an unpaid order changes nothing, and that once the server marks it paid, a newly opened screen
 * shows the new balance. The second binds 13800000001 first; picking the package at position 2
 * then raises a warning that leads to PhoneNumBindActivity, and no order is created.
 */
package com.bridedor.shiyu.core.ui.recharge

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.TestBackend.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.bridedor.shiyu.bean.forms.BindPhoneForm
import com.bridedor.shiyu.bean.forms.GetValidCode
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.ui.login.PhoneNumBindActivity
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Recharge coins: a package is ordered and paid through Alipay; the balance comes from the server. */
@RunWith(RobolectricTestRunner::class)
class RechargeCenterTest {
    private val server = TestBackend.start()

    @After fun stop() = TestBackend.stop(server)

    private fun balance(a: RechargeCenterActivity) = a.findViewById<TextView>(R.id.tv_balance).text.toString()

    @Test
    fun `an order stays unpaid until the server marks it paid, then the balance shows it`() {
        TestBackend.login(server)
        val activity = TestBackend.open("/core/activity/RechargeCenterActivity") as RechargeCenterActivity
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        TestBackend.clickItem(list, 0)
        // The type dialog is a child fragment of one of the activity's fragments. So every child
        // manager is searched and the first RechargeTypeFragment is taken.
        val choose = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is RechargeTypeFragment } as DialogFragment
        TestBackend.tap(choose.requireView().findViewById(R.id.view_ali))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // The payment does not complete here: a cancel toast appears and the balance stays 0.
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast())
        assertEquals("0", balance(activity))

        // single() also asserts that the tap created exactly one order.
        server.markPaid(server.orderNos().single())
        // A new screen instance is opened so the balance is read from the server again. After the
        // first package is paid it must show 60.
        val again = TestBackend.open("/core/activity/RechargeCenterActivity") as RechargeCenterActivity
        waitFor { balance(again) == "60" }
        assertEquals("60", balance(again))
    }

    @Test
    fun `recharging much in a day without a bound phone asks to bind one first`() {
        TestBackend.login(server)
        val users = Requests.create(UserService::class.java)
        runBlocking {
            users.startGetValidCode(GetValidCode("13800000001")).dataConvert()
            // The SMS code is read back from the server for the same number, so the bind needs no
            // user input.
            users.changeMobile(BindPhoneForm("13800000001", server.smsCode("13800000001")!!)).dataConvert()
        }
        val activity = TestBackend.open("/core/activity/RechargeCenterActivity") as RechargeCenterActivity
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for at least three packages, because position 2 is clicked.
        waitFor { (list.adapter?.itemCount ?: 0) > 2 }
        TestBackend.clickItem(list, 2)
        val choose = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is RechargeTypeFragment } as DialogFragment
        TestBackend.tap(choose.requireView().findViewById(R.id.view_ali))
        waitFor { activity.supportFragmentManager.findFragmentByTag("mRechargeWarnFragment") != null }
        val warn = activity.supportFragmentManager.findFragmentByTag("mRechargeWarnFragment") as DialogFragment
        TestBackend.tap(warn.requireView().findViewById(R.id.tv_know))
        assertTrue(TestBackend.started() is PhoneNumBindActivity)
        // An empty order list means the warning stopped the flow before any order was placed.
        assertEquals(emptyList<String>(), server.orderNos())
    }
}
