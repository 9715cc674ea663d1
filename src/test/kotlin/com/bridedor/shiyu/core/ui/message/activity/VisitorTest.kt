/*
 * Checks the visitor list reached from the Mine tab. One user visits another's profile through the
 * real homeInfo request, and then the visited user's list is inspected. A non-VIP sees the row
 * with the cl_visitor overlay visible, and clicking the row starts nothing. After a paid order the
 * overlay is gone and clicking opens the visitor's home page. Both tests depend on idle(), because
 * responses come back from other threads and land on the main looper.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.app.LateInitSdkManager
import com.bridedor.shiyu.bean.forms.PayForm
import com.bridedor.shiyu.bean.forms.UserIdForm
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.constant.MainPageIndexConst
import com.bridedor.shiyu.core.ui.message.adapter.VisitorAdapter
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.ui.main.MainActivity
import com.bridedor.shiyu.ui.main.MineFragment2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Mine › 访客: who looked at my profile, shown blurred until I am a VIP (the server marks the rows). */
@RunWith(RobolectricTestRunner::class)
class VisitorTest {
    private val server = TestBackend.start()

    /**
     * Runs for every test instance, before any activity in the test is built.
     */
    init {
        LateInitSdkManager.initSDk(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() = TestBackend.stop(server)

    /**
     * Lets backend work finish, then three times advances the main looper by one simulated second
     * and sleeps 200 ms of real time, then lets backend work finish again. This lets responses
     * from other threads and their delayed UI posts both land, about 3 s of looper time per call.
     */
    private fun idle() {
        TestBackend.settle()
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(200) }
        TestBackend.settle()
    }

    /** 13800000002 looks at the profile of 13800000001, who is logged in again. */
    private fun visited() {
        // Both users are logged in once so both exist. The homeInfo call made as 13800000002 is
        // the visit, and the last login switches the session back to the visited user.
        val me = TestBackend.login(server, "13800000001", "Female")
        TestBackend.login(server, "13800000002", "Male")
        runBlocking { Requests.create(UserService::class.java).homeInfo(UserIdForm(me.userId)).dataConvert() }
        TestBackend.login(server, "13800000001", "Female")
    }

    @Test
    fun `a visitor of my profile is listed, blurred for a non-VIP`() {
        visited()

        val app = RuntimeEnvironment.getApplication()
        // Navigation goes through the ARouter path with the Mine tab index. Robolectric only
        // records the start, so the intent is taken from the application's started activities and
        // built by hand.
        ARouter.getInstance().build("/app/activity/MAIN_ACTIVITY")
            .withInt(IntentParamKey.TARGET_INDEX.name, MainPageIndexConst.MINE_FRAGMENT_INDEX).navigation(app)
        idle()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment2>().single().requireView()
        TestBackend.tap(mine.findViewById(R.id.ll_visitor))
        val vis = Robolectric.buildActivity(VisParentActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        idle()
        val list = vis.findViewById<RecyclerView>(R.id.recycler_view)
        val rows = (list.adapter as VisitorAdapter).data
        // Exactly one row is expected: the user who made the homeInfo call.
        assertEquals(listOf("测试13800000002"), rows.map { it.nickName })
        assertEquals(View.VISIBLE, vis.findViewById<View>(R.id.cl_visitor).visibility)
        // For a non-VIP the click must start no activity, and the row still shows a count of one
        // visit.
        TestBackend.clickItem(list, 0)
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("来访1次", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_visitor_count).text.toString())
    }

    @Test
    fun `a VIP sees the visitor plainly and opens their profile`() {
        visited()
        // The order created here is the newest one, so marking the last order number paid settles
        // it before the visitor screen loads.
        runBlocking { Requests.create(UserService::class.java).createAppPay(PayForm("AliPay", 101)).dataConvert() }
        server.markPaid(server.orderNos().last())
        // Built directly, without going through the Mine tab.
        val vis = Robolectric.buildActivity(VisParentActivity::class.java).setup().visible().get()
        idle()
        assertEquals(View.GONE, vis.findViewById<View>(R.id.cl_visitor).visibility)
        TestBackend.clickItem(vis.findViewById(R.id.recycler_view), 0)
        // The profile launch lands only after an extra real wait plus idle.
        Thread.sleep(300)
        idle()
        assertEquals(HomePageActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
