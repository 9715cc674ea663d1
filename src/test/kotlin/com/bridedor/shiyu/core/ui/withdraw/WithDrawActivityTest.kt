/*
 * Drives the earnings screen, which is opened by route after earnings() logs in the default user
 * and credits 1000 on the server, shown as 10.00. Exchange, withdraw and transfer are each checked
 * through the cash text tv_cash. Their record pages are started activities whose first row is read
 * with row(). The withdraw flow must pass three gates in order: a bound Alipay account, a verified
 * real name, then the server accepting the request. me is filled by earnings() and used later to
 * mark the real name passed.
 */
package com.bridedor.shiyu.core.ui.withdraw

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.TestBackend.waitFor
import com.bridedor.shiyu.bean.events.AliAuthCodeEvent
import com.bridedor.shiyu.ui.login.PhoneCodeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.greenrobot.eventbus.EventBus
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Earnings: withdraw, exchange for coins, transfer to another user. */
@RunWith(RobolectricTestRunner::class)
class WithDrawActivityTest {
    private val server = TestBackend.start()

    @After fun stop() = TestBackend.stop(server)

    /**
     * Set only by earnings(); it stays 0 until that runs.
     */
    private var me = 0L

    /** A user with 10.00 of earnings on the earnings screen. */
    private fun earnings(): WithDrawActivity {
        me = TestBackend.login(server).userId
        // A credit of 1000 appears as 10.00 cash, so amounts here are in hundredths.
        server.income(me, 1000)
        return TestBackend.open("/core/activity/WithdrawActivity") as WithDrawActivity
    }

    private fun page(a: WithDrawActivity) = a.supportFragmentManager.fragments.filterIsInstance<WithDrawFragment>().single().requireView()

    /** Picks the first tier and pays it out to Alipay (type 1). */
    private fun withdraw(a: WithDrawActivity) {
        // Settles first so the tier list request has returned. The type list is found through the
        // ChangeRechargeDialog tag that the tier click opens, and !! fails the test if the click
        // did not open it.
        TestBackend.settle()
        val tiers = page(a).findViewById<RecyclerView>(R.id.rv)
        waitFor { (tiers.adapter?.itemCount ?: 0) > 0 }
        TestBackend.clickItem(tiers, 0)
        val types = a.supportFragmentManager.findFragmentByTag("ChangeRechargeDialog")!!.requireView().findViewById<RecyclerView>(R.id.rv_type)
        TestBackend.clickItem(types, 1)
        TestBackend.settle()
    }

    private fun row(list: RecyclerView, id: Int): String {
        // Waits for data, then measures with unspecified specs and lays the list out at 1080×1920
        // so position 0 has a view holder to read.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    private fun cash(a: WithDrawActivity) = a.findViewById<TextView>(R.id.tv_cash).text.toString()

    @Test
    fun `withdrawing to an unbound account asks to bind it first`() {
        val activity = earnings()
        val tiers = activity.supportFragmentManager.fragments.filterIsInstance<WithDrawFragment>().single().requireView().findViewById<RecyclerView>(R.id.rv)
        waitFor { (tiers.adapter?.itemCount ?: 0) > 0 }
        TestBackend.clickItem(tiers, 0)
        val types = activity.supportFragmentManager.findFragmentByTag("ChangeRechargeDialog")!!.requireView().findViewById<RecyclerView>(R.id.rv_type)
        TestBackend.clickItem(types, 1)
        // Without a bound account an alert asks to bind one, and cash stays at the full 10.00.
        assertEquals("请先绑定提现账户", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_alert_msg).text)
        assertEquals("10.00", cash(activity))
    }

    @Test
    fun `exchanging earnings for coins takes them from the earnings and lists it in the history`() {
        val activity = earnings()
        // Page 1 of the pager is the exchange page. It is used only once its fragment has resumed.
        activity.findViewById<ViewPager2>(R.id.vp).currentItem = 1
        waitFor { activity.supportFragmentManager.fragments.any { it is ExchangeFragment && it.isResumed } }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<ExchangeFragment>().single().requireView()
        val tiers = page.findViewById<RecyclerView>(R.id.rv)
        waitFor { (tiers.adapter?.itemCount ?: 0) > 0 }
        TestBackend.clickItem(tiers, 0)
        TestBackend.tap(page.findViewById(R.id.tv_exchange))
        // The first exchange tier takes 1.00 of the 10.00, so cash goes to 9.00 and the history
        // lists 10金币 for it.
        waitFor { cash(activity) == "9.00" }
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast())
        assertEquals("9.00", cash(activity))
        TestBackend.tap(page.findViewById(R.id.tv_exchangerecord))
        val history = TestBackend.started() as ExchangeNewActivity
        assertEquals("10金币", row(history.findViewById(R.id.rv), R.id.tv_coin))
    }

    @Test
    fun `once Alipay is bound and the name verified, a withdraw reaches the server and shows in the record`() {
        val activity = earnings()
        withdraw(activity)
        // The bind prompt is accepted before the auth code is posted. The bind counts as done only
        // when the 绑定支付宝成功 toast appears.
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_ok))
        // the Alipay app's sign-in answers with an auth code, as AliPayManager hands it on
        EventBus.getDefault().post(AliAuthCodeEvent("auth-code"))
        waitFor { ShadowToast.getTextOfLatestToast() == "绑定支付宝成功" }
        assertEquals("绑定支付宝成功", ShadowToast.getTextOfLatestToast())
        // With Alipay bound, the next gate is real-name verification, shown in an alert.
        withdraw(activity)
        assertEquals("请先完成实名认证", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_alert_msg).text)

        // Verification is set on the server, and a newly opened screen is used so it reads the
        // changed state.
        server.realNamePassed(me)
        val again = TestBackend.open("/core/activity/WithdrawActivity") as WithDrawActivity
        withdraw(again)
        // The first tier withdraws 1.00: cash goes from 10.00 to 9.00, and the record's first row
        // shows 1.
        waitFor { cash(again) == "9.00" }
        assertEquals("提交提现成功", ShadowToast.getTextOfLatestToast())
        assertEquals("9.00", cash(again))
        TestBackend.tap(page(again).findViewById(R.id.tv_withdrawrecord))
        val record = TestBackend.started() as ExchangeDetailActivity
        assertEquals("1", row(record.findViewById(R.id.rv), R.id.tv_coin))
    }

    @Test
    fun `the income details list what was earned`() {
        val activity = earnings()
        TestBackend.tap(page(activity).findViewById(R.id.tv_incomedetail))
        val income = TestBackend.started() as IncomeDetailActivity
        // The 1000 credit appears in the income details as 10.00元.
        assertEquals("10.00元", row(income.findViewById(R.id.rv), R.id.tv_coin))
    }

    @Test
    fun `points go to another user once the SMS code is entered`() {
        // The friend logs in first so they exist. earnings() then logs in the default user, who
        // becomes the sender; the SMS code below is read for 13800000001.
        val friend = TestBackend.login(server, "13800000002")
        val activity = earnings()
        // The transfer entry is tapped only once it is visible.
        waitFor { activity.findViewById<View>(R.id.iv_jfzz).visibility == View.VISIBLE }
        TestBackend.tap(activity.findViewById(R.id.iv_jfzz))
        val transfer = TestBackend.started() as JFZZActivity
        // The recipient field takes the friend's user id, and the amount is 5.
        transfer.findViewById<EditText>(R.id.phone_num).setText("${friend.userId}")
        transfer.findViewById<EditText>(R.id.phone_je).setText("5")
        TestBackend.tap(transfer.findViewById(R.id.btnCommit_zz))
        val confirm = TestBackend.started() as PhoneCodeActivity
        waitFor { server.smsCode("13800000001") != null }
        confirm.findViewById<EditText>(R.id.code_num).setText(server.smsCode("13800000001"))
        TestBackend.tap(confirm.findViewById(R.id.login_btn))
        waitFor { ShadowToast.getTextOfLatestToast() == "转账成功" }
        assertEquals("转账成功", ShadowToast.getTextOfLatestToast())
        val after = TestBackend.open("/core/activity/WithdrawActivity") as WithDrawActivity
        // Transferring 5 of the 10.00 leaves 5.00, read on a newly opened screen.
        waitFor { cash(after) == "5.00" }
        assertEquals("5.00", cash(after))
    }
}
