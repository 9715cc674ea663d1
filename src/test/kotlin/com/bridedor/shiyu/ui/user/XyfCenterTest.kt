/*
 * Builds XyfCenterActivity against a logged-in TestBackend server, waits until the score view
 * shows 100, then checks that text and that iv_xyf_wa is hidden.
 */
package com.bridedor.shiyu.ui.user

import android.view.View
import android.widget.TextView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The credit score page (Mine → 信誉分) shows the server's score. */
@RunWith(RobolectricTestRunner::class)
class XyfCenterTest {
    private val server = TestBackend.start().also { TestBackend.login(it) }

    @After fun stop() = TestBackend.stop(server)

    @Test
    fun `the credit page shows my score from the server`() {
        val page = Robolectric.buildActivity(XyfCenterActivity::class.java).setup().get()
        val score = page.findViewById<TextView>(R.id.tv_xyh)
        // The score comes from the server after setup, so the wait must come first or the
        // assertion could read the text before the reply arrives.
        TestBackend.waitFor { score.text.toString() == "100" }
        assertEquals("100", score.text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.iv_xyf_wa).visibility)
    }
}
