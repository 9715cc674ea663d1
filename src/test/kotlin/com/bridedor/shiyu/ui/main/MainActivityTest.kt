package com.bridedor.shiyu.ui.main

import android.os.Looper
import android.view.View
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.core.ui.main.dynamic_square.DynamicSquareFragment
import com.bridedor.shiyu.core.ui.main.eldhome.HomeEldFragment
import com.bridedor.shiyu.core.ui.message.fragment.MessageParentFragment
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.stub.server.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper while background requests come back. */
internal fun idle(ms: Long = 600) {
    repeat(6) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(ms / 6) }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Logs in and opens the main screen the way the start does: AppHelper.openTouch("main_page"). */
internal fun openMain(server: BackendServer, sex: String = "Male"): MainActivity {
    TestBackend.login(server, sex = sex)
    AppHelper.openTouch("main_page")
    val app = shadowOf(RuntimeEnvironment.getApplication())
    var intent = app.nextStartedActivity
    repeat(50) { if (intent == null) { idle(100); intent = app.nextStartedActivity } }
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle(1500) }
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = TestBackend.start()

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
        fun shown() = main.supportFragmentManager.fragments.single { it.isVisible }.javaClass
        assertEquals(HomeEldFragment::class.java, shown())
        for ((button, tab) in tabs.drop(1) + tabs.first()) {
            TestBackend.tap(main.findViewById<View>(button))
            idle()
            assertEquals(tab, shown())
        }
    }
}
