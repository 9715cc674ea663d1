/*
 * Opens the main screen through openMain, taps ll_home_ext on the home fragment and reads the task
 * dialog from that fragment's child manager. The second task's text is checked; clicking that task
 * must then start the invite screen and close the dialog.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.core.ui.invite.InviteShareActivity
import com.bridedor.shiyu.core.ui.main.eldhome.HomeEldFragment
import com.bridedor.shiyu.ui.main.idle
import com.bridedor.shiyu.ui.main.openMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home screen's new-user reward: the server's task list, each open task leading to where it is done. */
@RunWith(RobolectricTestRunner::class)
class GreetSettingTipsTest {
    /**
     * A fresh server per test. stop ends it and clears the session.
     */
    private val server = TestBackend.start()

    init {
        TestBackend.resetClicks()
    }

    @After
    fun stop() = TestBackend.stop(server)

    @Test
    fun `the new-user reward lists the tasks and an open task leads to it`() {
        val home = openMain(server).supportFragmentManager.fragments.filterIsInstance<HomeEldFragment>().single()
        TestBackend.tap(home.requireView().findViewById(R.id.ll_home_ext))
        idle()
        val dialog = home.childFragmentManager.findFragmentByTag("mGreetSettingTipsDialog") as GreetSettingTipsDialog
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rv_task)
        // Laying the list out at 1080x1920 creates its view holders. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("邀请一位好友", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_task_desc).text.toString())
        TestBackend.clickItem(list, 1)
        assertEquals(InviteShareActivity::class.java, TestBackend.started().javaClass)
        assertEquals(false, dialog.isAdded)
    }
}
