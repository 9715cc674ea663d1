package com.bridedor.shiyu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.bean.forms.GetValidCode
import com.bridedor.shiyu.bean.forms.MobileLoginForm
import com.bridedor.shiyu.bean.forms.UpdateInformationForm
import com.bridedor.shiyu.database.table.Session
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.interceptors.HeaderInfoHelper
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.stub.server.BackendServer
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.ClickListenerUtils
import com.bridedor.shiyu.utils.RSAUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.viewmodel.PhoneCallViewModel
import com.bridedor.shiyu.viewmodel.saveLoginSession
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Test support: a backend stand-in on 127.0.0.1 with the started app pointed at it, and a user logged in
 * through the app's own services and session handling (as PhoneNumLoginViewModel and FillInformation do).
 */
object TestBackend {

    fun start(): BackendServer = BackendServer().start(0).also {
        CommonInit.getInstance().baseUrl = it.baseUrl
        HeaderInfoHelper.publicKey = RSAUtils.getPublicKey(it.publicKey)
        // ARouter initialises once per JVM: start screens from this test's Application
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        // the call view model outlives the test: its service is built anew for this server
        HuanViewModelManager.phoneCallViewModel.let { vm -> PhoneCallViewModel::class.java.getDeclaredField("socialService\$delegate")
            .apply { isAccessible = true }.set(vm, lazy { SocialService.createSocialService() }) }
        // the device is online (NetUtils asks for the INTERNET capability)
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { c -> shadowOf(c).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    /** Stops the server and logs out (the session is kept in a static that outlives the test). */
    fun stop(server: BackendServer) {
        server.stop()
        SessionUtils.clearSession()
    }

    /** SMS login; a new account is registered (sex, nickname) so that the app goes on to its main screen. */
    fun login(server: BackendServer, mobile: String = "13800000001", sex: String = "Male"): Session = runBlocking {
        val users = Requests.create(UserService::class.java)
        users.startGetValidCode(GetValidCode(mobile)).dataConvert()
        var session = users.mobileLogin(MobileLoginForm(mobile = mobile, code = server.smsCode(mobile)!!)).dataConvert()
        saveLoginSession(session)
        if (!session.regComplete) {
            users.updateInformation(UpdateInformationForm(nickname = "测试$mobile", sex = sex, birthDate = "2000-01-01")).dataConvert()
            users.startGetValidCode(GetValidCode(mobile)).dataConvert()
            session = users.mobileLogin(MobileLoginForm(mobile = mobile, code = server.smsCode(mobile)!!)).dataConvert()
            saveLoginSession(session)
        }
        session
    }

    /** Opens a screen by its ARouter path, as the app does, and lets its first answers arrive. */
    fun open(path: String, extras: Bundle? = null): Activity {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build(path).with(extras).navigation(app as Context)
        return started()
    }

    /** The screen the app has just started (ARouter starts it from the application). */
    fun started(): Activity {
        var intent: Intent? = null
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** Runs the main looper until none of the app's requests is in flight and nothing is due on it, at most 10 s. */
    fun settle() {
        var quiet = 0
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (Requests.imageClient.dispatcher.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle) { if (++quiet == 3) return } else quiet = 0
            Thread.sleep(50)
        }
    }

    /** Runs the main looper until [done] holds (answers come on other threads), at most 5 s. */
    fun waitFor(done: () -> Boolean) {
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(100) }
    }

    /**
     * A tap as a finger makes it, and the requests it starts: the view must be on the phone's screen (scrolled to, as a
     * user would), of some size and showing something. onClickNew drops a second tap on the same view within 500 ms, so
     * that time is waited out.
     */
    fun tap(view: View) {
        assertHittable(view)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(510)
        settle()
    }

    /** Lays [root] out at the phone's screen size, as the device would. */
    fun layOut(root: View) {
        val screen = root.resources.displayMetrics
        root.measure(MeasureSpec.makeMeasureSpec(screen.widthPixels, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(screen.heightPixels, MeasureSpec.EXACTLY))
        root.layout(0, 0, screen.widthPixels, screen.heightPixels)
    }

    private fun assertHittable(view: View) {
        val root = view.rootView
        val screen = view.resources.displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }
        layOut(root)
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        layOut(root)
        // the part of the view inside the screen and inside each of its parents
        fun bounds(v: View) = Rect(v.scrollX, v.scrollY, v.scrollX + v.width, v.scrollY + v.height)
            .also { if (v !== root) (root as ViewGroup).offsetDescendantRectToMyCoords(v, it) }
        val seen = bounds(view)
        var parent = view.parent
        var inside = seen.intersect(screen)
        while (inside && parent is View && parent !== root) { inside = seen.intersect(bounds(parent)); parent = (parent as ViewParent).parent }
        val shows = (view is TextView && view.text.isNotBlank()) || (view is ImageView && view.drawable != null) || view.background != null ||
            (view is ViewGroup && view.childCount > 0)
        val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.toString())
        check(view.isShown && inside && !seen.isEmpty && shows) { "$name can't be seen or hit: ${view.width}x${view.height}, on screen $seen, shows something: $shows" }
    }

    fun clickItem(list: RecyclerView, position: Int) {
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Robolectric's clock starts over with each test while ClickListenerUtils keeps the last click time: a first click would count as a double click. */
    fun resetClicks() = ClickListenerUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
}
