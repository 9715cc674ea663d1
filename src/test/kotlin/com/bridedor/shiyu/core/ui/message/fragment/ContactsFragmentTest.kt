/*
 * Hosts the contacts fragment in a bare FragmentActivity and checks which followers it lists under
 * the "Intimate" type. Follow relations are set on the server before the fragment is added, so its
 * first load already sees them.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.core.ui.message.adapter.ContactsAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: contacts in the messages tab list the users who follow me back. */
@RunWith(RobolectricTestRunner::class)
class ContactsFragmentTest {
    private val server = TestBackend.start()

    @After fun stop() { TestBackend.stop(server) }

    @Test
    fun `only a mutual follow is listed as an intimate contact`() {
        val me = TestBackend.login(server).userId
        server.follow(1001, me)
        server.follow(1003, me)
        server.follow(me, 1001)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val contacts = ContactsFragment.newInstance("Intimate")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, contacts).commitNow()
        // Idles the looper, waits half a second for the off-thread request, then idles again so
        // the posted result reaches the adapter.
        shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle()
        val rows = (contacts.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as ContactsAdapter).data
        assertEquals(listOf("小雨"), rows.map { it.nickname })
    }
}
