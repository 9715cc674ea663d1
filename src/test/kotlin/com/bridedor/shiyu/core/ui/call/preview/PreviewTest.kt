/*
 * Opens the camera preview by its route through TestBackend.open and reads the beauty panel's
 * selection from its list adapter. openStyles must run before chosen, since it sets panel. One
 * test taps a style and checks both the selection and the filter path the camera renderer got. The
 * other resets and saves, then opens a new preview to see that the reset was kept.
 */
package com.bridedor.shiyu.core.ui.call.preview

import android.Manifest
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.agora.AgoraManager
import com.bridedor.shiyu.agora.BeautyItemBean
import com.bridedor.shiyu.agora.PreprocessorSenseTime
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.call.beauty.BeautySettingDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The camera preview with the beauty panel, opened by its route as the call price sheet does. */
@RunWith(RobolectricTestRunner::class)
class PreviewTest {
    /**
     * Each test instance gets its own server. Both tests log in as the default Male user before
     * opening the preview.
     */
    private val server = TestBackend.start()

    @After
    fun stop() {
        TestBackend.stop(server)
    }

    private lateinit var panel: BeautySettingDialogFragment

    /** Opens the preview; answers which beauty styles its panel has selected. */
    private fun openStyles(): List<String> {
        val preview = TestBackend.open("/AGORA/activity/PreviewActivity") as AppCompatActivity
        shadowOf(Looper.getMainLooper()).idle()
        // The preview container must hold exactly one child once the screen has been set up.
        assertEquals(1, preview.findViewById<ViewGroup>(R.id.fl_preview).childCount)
        panel = preview.supportFragmentManager.findFragmentByTag("BeautySettingDialogFragment") as BeautySettingDialogFragment
        return chosen()
    }

    @Suppress("UNCHECKED_CAST")
    private fun chosen() = (panel.requireView().findViewById<RecyclerView>(R.id.rv_detail_list).adapter as BaseQuickAdapter<BeautyItemBean, *>)
        .data.filter { it.isSel }.map { it.title }

    @Test
    fun `a style tapped in the beauty tab becomes the chosen style`() {
        TestBackend.login(server)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        // A fresh Male login starts with this one style chosen.
        assertEquals(listOf("男神"), openStyles())
        // scrollToPosition only requests the scroll. clickItem then lays the list out at
        // 1080x1920, so the holder for position 1 exists.
        val list = panel.requireView().findViewById<RecyclerView>(R.id.rv_detail_list).apply { scrollToPosition(1) }
        TestBackend.clickItem(list, 1)
        assertEquals(listOf("女神"), chosen())
        // the camera takes the style's own filter
        assertEquals("filter_portrait/filter_style_nvshen_2.1.0.model", (AgoraManager.mVideoManager.preprocessor as PreprocessorSenseTime).sTRenderer!!.filterPath)
    }

    @Test
    fun `the beauty reset in the camera preview is kept for the next preview`() {
        TestBackend.login(server)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        assertEquals(1, openStyles().size) // the style first chosen for the user's sex
        // Reset and then save. Saving must finish the preview, and the next preview must start
        // with nothing chosen.
        TestBackend.tap(panel.requireView().findViewById(R.id.tv_beauty_reset))
        TestBackend.tap(panel.requireView().findViewById(R.id.tv_beauty_save))
        assertTrue(panel.requireActivity().isFinishing)
        assertEquals(emptyList<String>(), openStyles())
    }
}
