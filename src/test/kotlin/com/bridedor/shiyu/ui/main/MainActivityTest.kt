/*
 * Drives the main screen under Robolectric against a per-test backend. idle alternates main-looper
 * draining with real sleeps, so network replies that finish on other threads get their main-thread
 * callbacks run. openMain logs in, fires the app's own launch route and builds MainActivity from
 * whatever intent that route started. The IM SDK is set up in init, before any test method runs.
 * The tests cover tab switching, a popup pushed through the IM client, and a level-up event held
 * back while the activity is stopped.
 */
package com.bridedor.shiyu.ui.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.app.LateInitSdkManager
import com.bridedor.shiyu.base.dialog.CommonDialogFragmentNew
import com.bridedor.shiyu.core.ui.main.dynamic_square.DynamicSquareFragment
import com.bridedor.shiyu.core.ui.main.eldhome.HomeEldFragment
import com.bridedor.shiyu.core.ui.message.fragment.MessageParentFragment
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.stub.server.BackendServer
import com.bridedor.shiyu.utils.SessionUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.message.CommandMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper while background requests come back. */
internal fun idle(ms: Long = 600) {
    // The default 600 ms gives six 100 ms sleeps, each followed by draining the looper. Responses
    // that arrive within roughly that time have their posted callbacks executed.
    repeat(6) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(ms / 6) }
    // One last drain handles anything posted during the final sleep.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Logs in and opens the main screen the way the start does: AppHelper.openTouch("main_page"). */
internal fun openMain(server: BackendServer, sex: String = "Male"): MainActivity {
    TestBackend.login(server, sex = sex)
    AppHelper.openTouch("main_page")
    val app = shadowOf(RuntimeEnvironment.getApplication())
    // nextStartedActivity pops the recorded intent and is null if the route has not started the
    // activity yet.
    var intent = app.nextStartedActivity
    // Polls at most 50 times. idle(100) sleeps six times 100/6 = 16 ms (integer division), about
    // 96 ms per try, so the wait is roughly 5 s. If nothing starts, the intent stays null and the
    // activity is built without one.
    repeat(50) { if (intent == null) { idle(100); intent = app.nextStartedActivity } }
    // setup runs create, start and resume. The 1500 ms idle then lets the first tab's requests
    // complete before any assertion.
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle(1500) }
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own server.
     */
    private val server = TestBackend.start()

    init {
        LateInitSdkManager.initSDk(RuntimeEnvironment.getApplication()) // the IM's listeners, set up once privacy is agreed to
    }

    @After
    fun stop() {
        TestBackend.stop(server)
    }

    @Test
    fun `the main screen opens on the home tab and each tab button shows its tab`() {
        val main = openMain(server)
        val tabs = listOf(
            R.id.radio_1 to HomeEldFragment::class.java, R.id.radio_2 to DynamicSquareFragment::class.java,
            R.id.radio_3 to MessageParentFragment::class.java, R.id.radio_4 to MineFragment2::class.java
        )
        // single throws unless exactly one fragment is visible, so each check also proves that the
        // other tabs are hidden.
        fun shown() = main.supportFragmentManager.fragments.single { it.isVisible }.javaClass
        assertEquals(HomeEldFragment::class.java, shown())
        // drop(1) + first gives the order radio_2, radio_3, radio_4, radio_1. Home, which is
        // already shown, is tapped last so that switching back to it is tested too.
        for ((button, tab) in tabs.drop(1) + tabs.first()) {
            TestBackend.tap(main.findViewById<View>(button))
            idle()
            assertEquals(tab, shown())
        }
    }

    /** A system event from the server, as the IM brings it once connected. */
    private fun push(code: String, data: String) {
        // The event is only delivered to the listeners registered by initSDk once the client is
        // connected.
        TestBackend.waitFor { RongIMClient.getInstance().currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED }
        // data is spliced in raw as eventData, so callers must pass valid JSON. The content is a
        // one-element array.
        val event = CommandMessage.obtain(code, """[{"eventCode":"$code","eventData":$data}]""")
        // The event is addressed to the logged-in user's id as a SYSTEM conversation.
        RongIMClient.deliverMessage("${SessionUtils.getUserId()}", Conversation.ConversationType.SYSTEM, "system", "system", event, System.currentTimeMillis())
        idle()
    }

    @Test
    fun `a pushed popup shows its cancel button, which closes it`() {
        val main = openMain(server)
        push("CommonPopupMsg", """{"title":"活动","content":"新活动上线","confirmBtnText":"去看看","cancelBtnText":"以后再说"}""")
        fun popups() = main.supportFragmentManager.fragments.filterIsInstance<CommonDialogFragmentNew>()
        // The popup is added asynchronously after delivery, so the test waits for it before
        // reading it.
        TestBackend.waitFor { popups().isNotEmpty() }
        // single also asserts that the push produced exactly one popup.
        val cancel = popups().single().requireView().findViewById<TextView>(R.id.cancelText)
        assertEquals("以后再说", cancel.text.toString())
        TestBackend.tap(cancel)
        idle()
        assertEquals(emptyList<CommonDialogFragmentNew>(), popups())
    }

    @Test
    fun `a level-up that comes while the app is in the background shows when the app comes back`() {
        TestBackend.login(server)
        // Built without the launch route, unlike openMain. It relies only on the login done just
        // before.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle(1500) }
        // Moves the activity to the background before the event arrives.
        screen.pause().stop()
        push("UserUpLevel", """{"newLevel":2,"levelType":"User"}""")
        // While the activity is stopped, the level-up dialog must not have been added.
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("LevelUpDialog"))
        // Coming back to the foreground is what should make the held-back dialog appear.
        screen.start().resume()
        TestBackend.waitFor { screen.get().supportFragmentManager.findFragmentByTag("LevelUpDialog") != null }
        assertNotNull(screen.get().supportFragmentManager.findFragmentByTag("LevelUpDialog"))
    }
}
