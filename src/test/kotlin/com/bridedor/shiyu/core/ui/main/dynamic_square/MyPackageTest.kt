/*
 * Checks that the package page lists gifts the TestBackend server put in the user's bag. The
 * server and the login are field initialisers, so they run in declaration order for every test
 * instance. The test fills the bag, builds MyPackageActivity, finds the gift fragment's list,
 * waits for rows, lays the list out, and reads the first row's name and count.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.core.ui.message.activity.MyGiftFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** My package (Mine → 我的背包) lists the gifts the server holds in my bag. */
@RunWith(RobolectricTestRunner::class)
class MyPackageTest {
    private val server = TestBackend.start()
    /**
     * Runs after the server field is set, since Kotlin initialises properties in declaration
     * order.
     */
    private val me = TestBackend.login(server)

    @After fun stop() = TestBackend.stop(server)

    @Test
    fun `my package lists the gifts in my bag`() {
        // Puts gifts in the bag on the server before the page loads; the first row's count is
        // asserted as X3 below.
        server.giveBag(me.userId, 2, 3)
        val page = Robolectric.buildActivity(MyPackageActivity::class.java).setup().get()
        // single() requires exactly one MyGiftFragment among the page's fragments.
        val gifts = page.supportFragmentManager.fragments.filterIsInstance<MyGiftFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The list loads asynchronously, so the test waits for at least one item before laying it
        // out.
        TestBackend.waitFor { (gifts.adapter?.itemCount ?: 0) > 0 }
        // Measuring and laying out lets the list bind a holder for position 0; without it, !!
        // throws.
        gifts.measure(0, 0); gifts.layout(0, 0, 1080, 1920)
        val row = gifts.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("爱心", row.findViewById<TextView>(R.id.tv_pac_gift_name).text.toString())
        assertEquals("X3", row.findViewById<TextView>(R.id.tv_pac_gift_count).text.toString())
    }
}
