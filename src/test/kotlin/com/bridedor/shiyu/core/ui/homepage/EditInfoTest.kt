/*
 * Walks the nickname edit flow. Router navigation reaches the edit page, a tap on the nickname
 * panel opens the nickname screen, a blank name is refused and a real one is saved, and the edit
 * page then shows the new name. settle idles the main looper, sleeps 500 ms so network work can
 * finish, and idles again; it follows each step that starts a screen or a request.
 */
package com.bridedor.shiyu.core.ui.homepage

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job: edit my profile (nickname through its own screen); the change shows on the edit page. */
@RunWith(RobolectricTestRunner::class)
class EditInfoTest {
    private val server = TestBackend.start()

    @After fun stop() { TestBackend.stop(server) }

    private fun settle() { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun `a new nickname is saved and shown on the edit page, a blank one can't be saved`() {
        TestBackend.login(server)
        val app = RuntimeEnvironment.getApplication()
        // ARouter is given the application context, so the started intent is read from the
        // application's shadow, not from an activity's.
        ARouter.getInstance().build("/core/activity/EditInfoActivity").navigation(app)
        settle()
        val edit = Robolectric.buildActivity(EditInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        settle()
        TestBackend.tap(edit.get().findViewById<View>(R.id.fl_nickname_panel))
        val nick = Robolectric.buildActivity(UpdateNicknameActivity::class.java, shadowOf(edit.get()).nextStartedActivity).setup().get()
        settle()
        val save = nick.findViewById<TextView>(R.id.tv_header_operation)
        val input = nick.findViewById<EditText>(R.id.et_nickname)
        // Text made of only a space must leave the save button disabled.
        input.setText(" ")
        assertFalse(save.isEnabled)
        input.setText("新名字")
        TestBackend.tap(save)
        settle()
        // Pausing and resuming the edit page runs its resume path before the shown name is read.
        edit.pause().resume()
        settle()
        assertEquals("新名字", edit.get().findViewById<TextView>(R.id.tv_nickname).text.toString())
    }
}
