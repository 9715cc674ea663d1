/*
 * Tests the Mine tab's first-charge gift pack and the draw-won dialog against the TestBackend
 * server. Each test logs in and opens MainActivity on the Mine tab through its ARouter route. It
 * then drives the pack's purchase flow, lets the pack's countdown run out, or has the server push
 * a draw reminder. Every MainActivity opened is kept in screens, so stop can destroy them all
 * before it stops the server.
 */
package com.bridedor.shiyu.ui.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.TestBackend.waitFor
import com.bridedor.shiyu.app.LateInitSdkManager
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.constant.MainPageIndexConst
import com.bridedor.shiyu.core.ui.recharge.RechargeSimepleTypeFragment
import com.bridedor.shiyu.ui.main.MainActivity
import com.bridedor.shiyu.ui.main.MineFragment2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The first-charge gift pack on the Mine tab, and the draw-won notice. */
@RunWith(RobolectricTestRunner::class)
class MineGiftTest {
    private val server = TestBackend.start()
    private val screens = mutableListOf<ActivityController<MainActivity>>()

    init {
        LateInitSdkManager.initSDk(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        screens.forEach { it.destroy() }
        TestBackend.stop(server)
    }

    /**
     * Each of the three rounds advances the main looper's clock by 2 s and then sleeps 200 ms of
     * real time, so both delayed main-thread posts and background network replies get a chance to
     * land.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); Thread.sleep(200) }

    /**
     * The ARouter navigation leaves its started intent with the shadow application, and the screen
     * is built from that intent so TARGET_INDEX reaches MainActivity; each call appends a new
     * controller and returns the newest screen.
     */
    private fun openMine(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/app/activity/MAIN_ACTIVITY")
            .withInt(IntentParamKey.TARGET_INDEX.name, MainPageIndexConst.MINE_FRAGMENT_INDEX).navigation(app)
        idle()
        screens += Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        return screens.last().get()
    }

    /**
     * single() fails unless exactly one MineFragment2 is attached, so a screen with none or with
     * two breaks the lookup at once.
     */
    private fun MainActivity.gift() = supportFragmentManager.fragments.filterIsInstance<MineFragment2>().single().requireView().findViewById<View>(R.id.cl_mine_gift)

    @Test
    fun `the gift pack is offered on Mine, stays unpaid, and is gone once paid`() {
        TestBackend.login(server)
        val main = openMine()
        assertEquals(View.VISIBLE, main.gift().visibility)
        TestBackend.tap(main.gift())
        waitFor { main.supportFragmentManager.findFragmentByTag("mMineGiftFragment") != null }
        val pack = main.supportFragmentManager.findFragmentByTag("mMineGiftFragment") as MineGiftFragment
        assertEquals("6元购买", pack.requireView().findViewById<TextView>(R.id.tv_btn).text.toString())
        // Choosing the view_ali option ends in the toast checked below, with the order left
        // unpaid.
        TestBackend.tap(pack.requireView().findViewById(R.id.tv_btn))
        val choose = pack.childFragmentManager.fragments.single { it is RechargeSimepleTypeFragment } as DialogFragment
        TestBackend.tap(choose.requireView().findViewById(R.id.view_ali))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast())

        // single() also asserts that the purchase attempt created exactly one order; once the
        // server marks it paid, a freshly opened Mine tab must hide the pack.
        server.markPaid(server.orderNos().single())
        assertEquals(View.GONE, openMine().gift().visibility)
    }

    @Test
    fun `the offer hides when its countdown ends`() {
        server.bagEnds(TestBackend.login(server).userId, 2)
        val main = openMine()
        waitFor { main.gift().visibility != View.VISIBLE }
        assertFalse(main.gift().visibility == View.VISIBLE)
    }

    @Test
    fun `a won draw shows the spree dialog with its cash`() {
        val me = TestBackend.login(server)
        val main = openMine()
        server.drawRemind(me.userId, "8.88")
        waitFor { main.supportFragmentManager.findFragmentByTag("SPREE_GOT_DIALOG") != null }
        val dialog = main.supportFragmentManager.findFragmentByTag("SPREE_GOT_DIALOG") as SpreeGotDialogFragment
        assertEquals("8.88", dialog.requireView().findViewById<TextView>(R.id.tv_cash).text.toString())
    }
}
