/*
 * Tests the update check on the About Us screen against the test server. With no newer version on
 * the server, a toast is expected. After server.newVersion is set, an AlertDialog offering that
 * version is expected; confirming it downloads the package and starts an install intent. A
 * FileProvider entry is registered by hand so that the install step can build a content URI for
 * the downloaded file.
 */
package com.bridedor.shiyu.ui.setting

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.AppUtils
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** About us → check for updates against the server: "latest", or the newer version offered, downloaded and installed. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    /**
     * Starts the server and logs in while the instance is built, before the test runs.
     */
    private val server = TestBackend.start().also { TestBackend.login(it) }

    init {
        TestBackend.resetClicks()
    }

    @After
    fun stop() = TestBackend.stop(server)

    @Test
    fun `the update check says latest, or offers the server's newer version and installs it`() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric registers no manifest providers: utilcode's file provider hands the package to the installer
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            // The authority must be the package name plus .utilcode.fileprovider, matching what
            // the library asks for.
            name = "com.blankj.utilcode.util.UtilsFileProvider"; authority = "${app.packageName}.utilcode.fileprovider"
            packageName = app.packageName; applicationInfo = app.applicationInfo
            // The paths XML is looked up by name at runtime. getIdentifier returns 0 if the
            // resource does not exist.
            metaData = Bundle().apply { putInt("android.support.FILE_PROVIDER_PATHS", app.resources.getIdentifier("util_code_provider_paths", "xml", app.packageName)) }
        })
        val page = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        val check = page.findViewById<View>(R.id.ll_check_update)
        TestBackend.tap(check)
        // Waits for any toast first, then checks its text.
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())

        // From here on the same check button finds a newer version on the server.
        server.newVersion = "1.1.0"
        TestBackend.tap(check)
        TestBackend.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val offer = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("发现新版本 1.1.0", offer.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        TestBackend.tap(offer.getButton(DialogInterface.BUTTON_POSITIVE))
        var install: Intent? = null
        // also stores the intent while the condition stays a boolean, which keeps polling until an
        // activity starts.
        TestBackend.waitFor { shadowOf(app).nextStartedActivity?.also { install = it } != null }
        // This is the APK MIME type used by the package installer.
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The download is saved as apk/<app name>.apk under the external files directory. Its text
        // must equal what the server served for 1.1.0.
        assertEquals("apk app-1.1.0.apk", File(app.getExternalFilesDir(null), "apk/${AppUtils.getAppName()}.apk").readText())
    }
}
