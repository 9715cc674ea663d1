/*
 * Robolectric run that points the app's network setup at a local BackendServer and launches
 * WelcomeActivity with a launcher intent. It then lets queued main-thread work run and prints the
 * visible texts of the activity and of any dialog fragments.
 */
package com.bridedor.shiyu

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.net.interceptors.HeaderInfoHelper
import com.bridedor.shiyu.stub.server.BackendServer
import com.bridedor.shiyu.ui.welcome.WelcomeActivity
import com.bridedor.shiyu.utils.RSAUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (not part of the test run): Robolectric plays the device, the program starts from
 * its launcher intent against the backend stand-in on 127.0.0.1, and the texts the screen shows are printed.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {

    @Test
    fun start() {
        val server = BackendServer().start()
        // The base URL and public key are set before the activity is built, so anything started
        // during setup already uses this server and its key.
        CommonInit.getInstance().baseUrl = server.baseUrl
        HeaderInfoHelper.publicKey = RSAUtils.getPublicKey(server.publicKey)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java, launcher).setup().get()
        // Runs everything queued on the main looper, so posted work finishes before the screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        show(activity)
        server.stop()
    }

    private fun show(activity: Activity) {
        println("== " + activity.javaClass.simpleName)
        texts(activity.window.decorView)
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.forEach {
            println("== dialog " + it.javaClass.simpleName)
            it.dialog?.window?.decorView?.let(::texts)
        }
    }

    private fun texts(view: View) {
        // Views that are not visible are skipped along with their whole subtrees. Blank texts are
        // not printed, and children are walked depth-first in order.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("   " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
    }
}
