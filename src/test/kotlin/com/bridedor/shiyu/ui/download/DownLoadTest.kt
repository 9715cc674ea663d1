/*
 * Checks the promoted-app download page. Tapping download fetches the package from the server's
 * apk/game.apk and stores it under the app's external files directory, named after adPackageName,
 * then starts an install intent. The server is started and logged in as a field. stop restores
 * RxJava's global scheduler handlers before stopping the server, because those plugins outlive a
 * single test.
 */
package com.bridedor.shiyu.ui.download

import android.content.pm.ProviderInfo
import android.os.Bundle
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Downloading a promoted app from its page: the package comes from the server and goes to install. */
@RunWith(RobolectricTestRunner::class)
class DownLoadTest {
    private val server = TestBackend.start().also { TestBackend.login(it) }
    // the page's 10 s reward countdown stays still
    private val clock = TestScheduler().also { s -> RxJavaPlugins.setComputationSchedulerHandler { s } }

    @After fun stop() { RxJavaPlugins.reset(); TestBackend.stop(server) }

    @Test
    fun `the promoted app downloads from the server and opens the installer`() {
        TestBackend.resetClicks()
        // Robolectric registers no manifest providers: utilcode's file provider, through which the package goes to the installer
        val app = RuntimeEnvironment.getApplication()
        // The provider's path metadata points at the util_code_provider_paths XML resource, which
        // a file provider reads to map the downloaded file to a content URI.
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            name = "com.blankj.utilcode.util.UtilsFileProvider"; authority = "${app.packageName}.utilcode.fileprovider"
            packageName = app.packageName; applicationInfo = app.applicationInfo
            metaData = Bundle().apply { putInt("android.support.FILE_PROVIDER_PATHS", app.resources.getIdentifier("util_code_provider_paths", "xml", app.packageName)) }
        })
        val page = TestBackend.open("/app/activity/DownloadActivity", Bundle().apply {
            putString("adUrl", "${server.baseUrl}apk/game.apk"); putString("adPackageName", "游戏")
        }) as DownLoadActivity
        TestBackend.tap(page.findViewById(R.id.iv_download))
        val apk = File(app.getExternalFilesDir(null), "apk/游戏.apk")
        var install: android.content.Intent? = null
        // Each started intent is captured as it is polled, so the install intent is kept even
        // though nextStartedActivity removes it from the queue.
        TestBackend.waitFor { shadowOf(app).nextStartedActivity?.also { install = it } != null }
        assertEquals("apk game.apk", apk.readText())
        assertEquals("application/vnd.android.package-archive", install!!.type)
    }
}
