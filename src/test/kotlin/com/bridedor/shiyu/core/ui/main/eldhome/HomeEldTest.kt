/*
 * Drives the main screen's home tab with Robolectric against a TestBackend server. Helpers read
 * the texts of whichever inner page is shown, lay its list out so rows are bound, and find views
 * by their exact text so tests can tap labels. Tests that need the nearby page set a fixed
 * location and grant both location permissions before the main screen opens and 附近 is tapped.
 * Tests that greet a listed user buy beans first with an order the server marks paid; one test
 * leaves the balance empty and checks that the greeting is refused.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import android.Manifest
import android.net.NetworkCapabilities
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.ui.main.MainActivity
import com.bridedor.shiyu.ui.main.idle
import com.bridedor.shiyu.ui.main.openMain
import com.bridedor.shiyu.bean.forms.PayForm
import com.bridedor.shiyu.bean.beans.EldUserInfo
import com.bridedor.shiyu.core.adapter.EldUserMaleAdapter
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity
import com.bridedor.shiyu.core.ui.message.activity.PrivateConversationActivity
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.SessionUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The home tab: user lists (recommend / nearby / new) and the nearby age filter. */
@RunWith(RobolectricTestRunner::class)
class HomeEldTest {
    private val server = TestBackend.start()

    @After
    fun stop() {
        TestBackend.stop(server)
        // The test location is set on the class itself, so it outlives the test; clearing it keeps
        // a later test from starting with the 杭州 fix.
        AMapLocationClient.testLocation = null
    }

    /**
     * Walks the tree depth-first and collects the texts of visible TextViews. A view that is not
     * VISIBLE drops its whole subtree, so GONE or INVISIBLE rows add nothing. Buttons and edit
     * fields are TextView subclasses and count too.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The view of the home tab's shown page (推荐, 附近 or 新人). */
    private fun shownTab(main: MainActivity): View = main.supportFragmentManager.fragments.first { it is HomeEldFragment }
        .childFragmentManager.fragments.first { it.isVisible && it.isResumed }.requireView()

    /** What the shown tab's list shows, laid out on a phone-sized area. */
    private fun list(main: MainActivity): List<String> {
        val tab = shownTab(main)
        // Rows exist only after the RecyclerView is measured and laid out, so the list is laid out
        // in a 1080 by 3000 frame before its texts are read. The page's other texts, such as its
        // header, are returned as well.
        tab.findViewById<RecyclerView>(R.id.authorList).apply { measure(1080 or 1 shl 30, 3000 or 1 shl 30); layout(0, 0, 1080, 3000) }
        return texts(tab)
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text. It returns null
     * when nothing matches, and callers apply !! so that a missing label fails the test at once.
     */
    private fun find(v: View, text: String): View? = if (v is TextView && v.text == text) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /**
     * Sets the location and permissions before the main screen opens, then taps the 附近 label and
     * idles 3000 so the nearby page can load its list.
     */
    private fun nearby(): MainActivity {
        AMapLocationClient.testLocation = AMapLocation(latitude = 30.27, longitude = 120.15, city = "杭州")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        return openMain(server).also { TestBackend.tap(find(it.window.decorView, "附近")!!); idle(3000) }
    }

    @Test
    fun `the home tab lists other users, by recommendation, nearby and newest`() {
        val main = nearby()
        // The failure message carries the whole text list, so a missing name shows what was listed
        // instead.
        list(main).let { assertTrue(it.toString(), it.contains("小雨")) }
        // A page is switched by tapping its label anywhere in the window; idle lets the newly
        // shown page load before its list is read.
        TestBackend.tap(find(main.window.decorView, "推荐")!!)
        idle()
        assertTrue(list(main).contains("小雨"))
        TestBackend.tap(find(main.window.decorView, "新人")!!)
        idle()
        assertTrue(list(main).contains("小雨"))
    }

    @Test
    fun `a row further down the home list opens that user's profile`() {
        val main = openMain(server)
        val rv = shownTab(main).findViewById<RecyclerView>(R.id.authorList)
        TestBackend.layOut(main.window.decorView)
        // the list has the screen below the header: its third row is laid out, and a user reaches it
        val third = rv.findViewHolderForLayoutPosition(2)!!.itemView
        // The expected user comes from the adapter item at that row's adapter position, so it
        // matches whatever data the row is bound to.
        val user = (rv.adapter as EldUserMaleAdapter).getItem(rv.getChildAdapterPosition(third)).content as EldUserInfo
        TestBackend.tap(third)
        // The started intent is read from the activity's shadow and nothing is launched. Its
        // UserId long extra must equal the row's user, and getLongExtra gives 0 if the extra is
        // missing.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(HomePageActivity::class.java.name, next.component!!.className)
        assertEquals(user.userId, next.getLongExtra("UserId", 0))
    }

    @Test
    fun `an applied age filter is saved and narrows the nearby list`() {
        val main = nearby()
        // tv_top_one opens the filter as a dialog fragment tagged NearbyFilterDialog.
        TestBackend.tap(main.findViewById<View>(R.id.tv_top_one))
        idle()
        val sheet = (main.supportFragmentManager.findFragmentByTag("NearbyFilterDialog") as DialogFragment).requireView()
        val bar = sheet.findViewById<View>(R.id.sb_range_age)
        // The press lands on the bar's last pixel (width 1000 gives x 999). ACTION_MOVE and
        // ACTION_UP then come at x 0, dragging that end to the bar's start; every event has down
        // and event times of 0.
        val right = bar.width - 1f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP))
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, if (action == MotionEvent.ACTION_DOWN) right else 0f, 5f, 0))
        // the bar spans the filter's ages, 18 to 50+: dragged to its start, the upper age is 18
        assertEquals("18岁", sheet.findViewById<TextView>(R.id.tv_end).text.toString())
        // Applying the filter reloads the nearby list. With the upper age at 18 no user matches,
        // so the list shows its empty text.
        TestBackend.tap(sheet.findViewById<View>(R.id.tv_apply))
        idle(1500)
        assertTrue(list(main).contains("暂无符合条件的用户"))
    }

    @Test
    fun `the recommend list loads its next page when scrolled to its end`() {
        // Registers 20 extra users with phones 13900000000 to 13900000019 (two digits from %02d),
        // so the recommend list needs more than one page.
        repeat(20) { TestBackend.login(server, "139000000%02d".format(it)) }
        val main = openMain(server)
        val rv = shownTab(main).findViewById<RecyclerView>(R.id.authorList)
        // Scrolling to the last loaded row asks for the next page. Before idling only the first
        // page is present, which reaches 测试13900000015 but not 测试13900000019.
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        list(main).let { assertTrue(it.contains("测试13900000015") && !it.contains("测试13900000019")) }
        idle(1500)
        // The new page moves the list's end, so the list is scrolled again to lay out its new last
        // rows before the texts are read.
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        assertTrue(list(main).contains("测试13900000019"))
    }

    /** The recommend list's card of [name], laid out. */
    private fun card(main: MainActivity, name: String): View {
        // Called only for its side effect of laying out the shown page's list; the texts it
        // returns are dropped.
        list(main)
        val rv = main.findViewById<RecyclerView>(R.id.authorList)
        // Searches only the rows that are laid out; first throws if none of them shows the name.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { name in texts(it) }
    }

    @Test
    fun `greeting a listed user sends the greeting and a second tap opens the private chat`() {
        val main = openMain(server)
        // An AliPay order is created through the app's own request layer, and the server marks the
        // newest order paid, so the greeting can be charged.
        runBlocking { Requests.create(UserService::class.java).createAppPay(PayForm("AliPay", 1)).dataConvert() }
        server.markPaid(server.orderNos().last())
        TestBackend.tap(card(main, "小雨").findViewById<View>(R.id.iv_hello))
        idle(1500)
        // The server must record a message from the logged-in user with the text 你好.
        assertTrue(server.messages.any { it["from"] == SessionUtils.userId && it["content"] == "你好" })
        Thread.sleep(1000)
        TestBackend.tap(card(main, "小雨").findViewById<View>(R.id.iv_chat))
        var next = shadowOf(main).nextStartedActivity
        // Reading nextStartedActivity consumes it, so it is polled up to 50 times with idle(100)
        // until the chat start shows up. If it never does, next stays null and the assertion below
        // throws.
        repeat(50) { if (next == null) { idle(100); next = shadowOf(main).nextStartedActivity } }
        assertEquals(PrivateConversationActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun `a greeting without enough beans is refused and told`() {
        val main = openMain(server)
        TestBackend.tap(card(main, "小雨").findViewById<View>(R.id.iv_hello))
        idle(1500)
        // No order is paid in this test, so the server records no message and the latest toast
        // reports 余额不足.
        assertTrue(server.messages.isEmpty())
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast())
    }
}
