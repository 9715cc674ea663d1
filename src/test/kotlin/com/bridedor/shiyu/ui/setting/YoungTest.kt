/*
 * Drives youth mode through the settings screen under Robolectric, against a TestBackend server
 * that is started and logged in for each test instance and stopped after each test. openYoung
 * builds SettingActivity, taps the row whose text is 青少年模式 and takes the YoungActivity it started.
 * enter fills the password view and taps the confirm button. The single test runs the turn-on flow
 * and then the turn-off flow in order, checking the toasts, the status text, the shared youngState
 * flag, the hidden back arrow and the stored YoungPsd value.
 */
package com.bridedor.shiyu.ui.setting

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.widgets.PasswordInputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Youth mode from the settings: a 4-digit password set twice turns it on; only that password turns it off. */
@RunWith(RobolectricTestRunner::class)
class YoungTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, and login runs
     * before any activity is built.
     */
    private val server = TestBackend.start().also { TestBackend.login(it) }

    @After fun stop() = TestBackend.stop(server)

    private fun YoungActivity.enter(psd: String) {
        findViewById<PasswordInputView>(R.id.password_view).setText(psd)
        TestBackend.tap(findViewById(R.id.tv_sure_open))
    }

    private fun openYoung(): YoungActivity {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val rows = settings.findViewById<LinearLayout>(R.id.ll_setting_rows)
        // single fails the test if no row or more than one row carries this text, and every child
        // of the row list is cast to TextView.
        TestBackend.tap((0 until rows.childCount).map { rows.getChildAt(it) as TextView }.single { it.text == "青少年模式" })
        return TestBackend.started() as YoungActivity
    }

    @Test
    fun `youth mode is turned on with a confirmed password and off only with that password`() {
        var young = openYoung()
        TestBackend.tap(young.findViewById(R.id.tv_confirm))
        young.enter("1234")
        young.enter("1235")
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast())
        young.enter("1234")
        assertEquals("青少年模式已开启", young.findViewById<TextView>(R.id.tv_status).text.toString())
        assertTrue(HuanViewModelManager.shareDataViewModel.youngState)
        assertEquals(View.GONE, young.findViewById<View>(R.id.ivback).visibility)

        TestBackend.tap(young.findViewById(R.id.tv_confirm))
        young.enter("4321")
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(young.isFinishing)
        // A two-digit entry gets its own toast, unlike the wrong four-digit 4321, and the page
        // still stays open for the next try.
        young.enter("12")
        assertEquals("请输入正确的独立密码", ShadowToast.getTextOfLatestToast())
        young.enter("1234")
        assertTrue(young.isFinishing)
        assertFalse(HuanViewModelManager.shareDataViewModel.youngState)
        assertEquals("", SPUtils.getString("YoungPsd", ""))
    }
}
