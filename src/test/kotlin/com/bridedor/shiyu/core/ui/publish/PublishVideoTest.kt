/*
 * Publishes a video post and then finds it in the user's own video list. The video is a 2048-byte
 * file handed back as the picker result, so the server's stored video URL must serve exactly 2048
 * bytes. The post's id must then be the only item on page 1 of the user's DynamicActivity. waitFor
 * guards each asynchronous step.
 */
package com.bridedor.shiyu.core.ui.publish

import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.TestBackend.waitFor
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bridedor.shiyu.core.ui.main.dynamic_square.DynamicActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** Publishing a short video: picked through the picker, uploaded to the backend, posted, then listed in my videos. */
@RunWith(RobolectricTestRunner::class)
class PublishVideoTest {
    private val server = TestBackend.start()

    @After fun stop() = TestBackend.stop(server)

    @Test
    fun `a picked video is uploaded, published and shows among my videos`() {
        val me = TestBackend.login(server)
        val activity = TestBackend.open("/core/activity/PublishVideoActivity2") as PublishVideoActivity2
        TestBackend.tap(activity.findViewById(R.id.iv_video))
        // Each byte is its index truncated to a byte; the content only gives the upload a known
        // length.
        val video = File(activity.cacheDir, "v.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val pick = LocalMedia().apply { path = video.path; pictureType = "video/mp4"; duration = 3000 }
        // The tap on iv_video started the picker for a result. Answering that request hands the
        // video to the screen.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(listOf(pick)))
        activity.findViewById<EditText>(R.id.input_text).setText("我的视频")
        TestBackend.tap(activity.findViewById(R.id.iv_publish))
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        val post = server.posts().single { it.content == "我的视频" }
        assertEquals(2048, URL(post.video).readBytes().size)

        // The launch is taken from TestBackend.started() rather than built by hand.
        DynamicActivity.newInstance(activity, me.userId, 1)
        val mine = TestBackend.started() as DynamicActivity
        // Page 1 of the pager holds the video list. Waiting until rv_video is shown keeps the test
        // from reading it before the page attaches.
        mine.findViewById<ViewPager>(R.id.content_view_pager).currentItem = 1
        waitFor { mine.findViewById<RecyclerView>(R.id.rv_video)?.isShown == true }
        val videos = mine.findViewById<RecyclerView>(R.id.rv_video)
        // A lambda, so each call reads the adapter's current data rather than a snapshot taken
        // before loading.
        val shown = { (videos.adapter as BaseQuickAdapter<*, *>).data.map { (it as DynamicItemBean).postId } }
        waitFor { shown().isNotEmpty() }
        assertEquals(listOf(post.postId), shown())
    }
}
