/*
 * Launches WelcomeActivity as the launcher would and checks the privacy consent flow stored under
 * Welcome_privacy_Fragment. Agreeing stores true and starts LoginPageActivity. Refusing finishes
 * the activity with no next screen and no stored consent. A stored true skips the dialog. launch
 * drains the main looper so the dialog fragment is attached, and nextScreen moves the looper clock
 * on by two seconds before it reads the next started activity.
 */
package com.bridedor.shiyu.ui.welcome

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.ui.login.LoginPageActivity
import com.bridedor.shiyu.utils.SharedPreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start job: the launcher screen asks for privacy consent once, then goes on to login. */
@RunWith(RobolectricTestRunner::class)
class WelcomeStartTest {

    private fun launch(): WelcomeActivity {
        TestBackend.resetClicks()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java, launcher).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * This gives null when the dialog is not shown, and the skip test relies on that: the nullable
     * cast keeps a missing tag from throwing.
     */
    private fun consentDialog(activity: WelcomeActivity) =
        activity.supportFragmentManager.findFragmentByTag("PersonalInformationProtectionFragment") as DialogFragment?

    private fun nextScreen(activity: WelcomeActivity): String? {
        // Only a move to the next screen posted within these two seconds runs here; a longer delay
        // would leave nextStartedActivity null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun `agreeing stores consent and opens login`() {
        val activity = launch()
        TestBackend.tap(consentDialog(activity)!!.requireView().findViewById<View>(R.id.tv_agree))
        assertEquals(LoginPageActivity::class.java.name, nextScreen(activity))
        assertTrue(SharedPreferencesUtils.getBoolean("Welcome_privacy_Fragment", false))
    }

    @Test
    fun `refusing closes the app without going on`() {
        val activity = launch()
        TestBackend.tap(consentDialog(activity)!!.requireView().findViewById<View>(R.id.tv_exit))
        // Idling again lets any posted finish or start run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(SharedPreferencesUtils.getBoolean("Welcome_privacy_Fragment", false))
    }

    @Test
    fun `a later launch with consent stored skips the dialog`() {
        SharedPreferencesUtils.commitBoolean("Welcome_privacy_Fragment", true)
        val activity = launch()
        assertNull(consentDialog(activity))
        assertEquals(LoginPageActivity::class.java.name, nextScreen(activity))
    }
}
