package com.bridedor.shiyu.ui.main

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.WindowManager
import android.widget.TextView
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.app.LateInitSdkManager
import com.bridedor.shiyu.core.ui.message.activity.PrivateConversationActivity
import com.bridedor.shiyu.manager.ActivitiesManager
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.ui.welcome.WelcomeActivity
import com.bridedor.shiyu.utils.SharedPreferencesUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/** Push: a chat message to the app in the background comes as a notification or, with the overlay permission, a top banner; either opens that chat. */
@RunWith(RobolectricTestRunner::class)
class PushLaunchTest {
    private val server = TestBackend.start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        ActivitiesManager.INSTANCE.finishApp() // the app's screens outlive the test
        TestBackend.stop(server)
    }

    private fun next(): Intent {
        var intent: Intent? = null
        repeat(50) { if (intent == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(100); intent = shadowOf(app).nextStartedActivity } }
        return intent!!
    }

    private fun login(): Long = TestBackend.login(server).userId.also {
        LateInitSdkManager.initSDk(app)
        RongCloudManager.connectRongCloudServerWithComplete(null, true)
    }

    @Test
    fun `the notification of a chat message opens that chat through the start screen`() {
        val me = login()
        SharedPreferencesUtils.commitBoolean("Welcome_privacy_Fragment", true)
        // no overlay permission: a message to the app in the background comes as a notification
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode("android:system_alert_window", Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        server.say(1001, me, "你好")
        val notices = shadowOf(app.getSystemService(NotificationManager::class.java))
        TestBackend.waitFor { notices.allNotifications.isNotEmpty() }
        // the tap launches the start screen with the payload as "appData"
        val tap = shadowOf(notices.allNotifications.single().contentIntent).savedIntent
        Robolectric.buildActivity(WelcomeActivity::class.java, tap).setup()
        // both the push and the start open the main screen; the second reaches the running one (singleTask)
        Robolectric.buildActivity(MainActivity::class.java, next()).setup().newIntent(next())
        val chat = Robolectric.buildActivity(PrivateConversationActivity::class.java, next()).setup().get()
        assertEquals("1001", chat.intent.getStringExtra("TargetUserId"))
        assertFalse(chat.isFinishing)
    }

    @Test
    fun `with the overlay permission a chat message shows a top banner whose tap opens that chat`() {
        val me = login()
        server.say(1001, me, "你好")
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        TestBackend.waitFor { windows.views.isNotEmpty() }
        val banner = windows.views.single()
        assertEquals("小雨", banner.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("你好", banner.findViewById<TextView>(R.id.tv_content).text.toString())
        TestBackend.resetClicks()
        TestBackend.tap(banner)
        assertEquals("1001", next().getStringExtra("TargetUserId"))
        assertTrue(windows.views.isEmpty())
    }
}
