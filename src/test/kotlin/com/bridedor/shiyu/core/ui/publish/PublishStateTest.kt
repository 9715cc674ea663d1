/*
 * Walks the post-publishing screen opened from the main screen's square tab. Picked pictures are
 * fed back as the picker's activity result. Each test logs in on a fresh server in setUp. The
 * tests check the 1000-character limit, a one-picture post whose uploaded file must match the
 * local PNG's length, the refusal of an empty post, and that four pictures leave no add cell.
 * settle() between taps is what lets uploads and requests finish.
 */
package com.bridedor.shiyu.core.ui.publish

import android.app.Activity
import android.graphics.Bitmap
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.stub.server.BackendServer
import com.bridedor.shiyu.ui.main.MainActivity
import com.bridedor.shiyu.utils.SessionUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.time.Duration

/** Publishing a post with pictures: picked through the picker, uploaded to the backend, then posted; an empty post is refused. */
@RunWith(RobolectricTestRunner::class)
class PublishStateTest {

    /**
     * lateinit because setUp creates it before each test, instead of at construction as the other
     * tests here do.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestBackend.start()
        TestBackend.login(server)
    }

    @After
    fun tearDown() {
        TestBackend.stop(server)
    }

    /**
     * Four rounds of a 200 ms real sleep followed by one simulated second on the main looper, so
     * work on other threads can post back.
     */
    private fun settle() = repeat(4) { Thread.sleep(200); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    /** Opens the screen as a user does: the main screen's square tab, then 发布. */
    private fun open(): PublishStateActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        TestBackend.tap(main.findViewById<View>(R.id.radio_2))
        TestBackend.tap(main.findViewById<View>(R.id.tv_publish))
        // The cast fails the test if the two taps launched any other screen.
        return TestBackend.started() as PublishStateActivity
    }

    /** Opens the screen and picks [count] pictures through the add cell. */
    private fun openAndPick(count: Int): PublishStateActivity {
        val activity = open()
        // With nothing picked yet, position 0 of the picture list is the add cell.
        TestBackend.tap(activity.findViewById<RecyclerView>(R.id.addPicListView).findViewHolderForAdapterPosition(0)!!.itemView)
        settle()
        TestBackend.tap((activity.supportFragmentManager.findFragmentByTag("ChoosePublishTypeFragment") as DialogFragment)
            .dialog!!.findViewById<View>(R.id.cl_picture))
        // Real 4×4 PNG files are written to the cache so each upload has bytes to send. Each
        // LocalMedia points at one of them.
        val picks = (1..count).map { i ->
            val png = File(activity.cacheDir, "p$i.png")
            png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            LocalMedia().apply { path = png.path; pictureType = "image/png" }
        }
        // The picker was started for a result. Answering that same request with RESULT_OK and the
        // picks is how the screen receives them.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picks))
        settle()
        return activity
    }

    @Test
    fun `a character typed past the 1000 allowed is dropped`() {
        val input = open().findViewById<EditText>(R.id.input_text)
        // Fills the field to exactly 1000 characters and inserts one more at the end. The field
        // must drop it and keep 1000.
        input.setText("好".repeat(1000))
        input.setSelection(1000)
        input.text.insert(1000, "x")
        assertEquals("好".repeat(1000), input.text.toString())
    }

    @Test
    fun `a post with a picture is uploaded and published`() {
        val activity = openAndPick(1)
        activity.findViewById<EditText>(R.id.input_text).setText("今天天气好")
        TestBackend.tap(activity.findViewById<View>(R.id.iv_publish))
        settle()
        assertTrue(activity.isFinishing)
        val post = server.posts().single { it.content == "今天天气好" }
        assertEquals(1, post.pics.size)
        // The picture is fetched back from the URL the server stored, and its size must equal the
        // local file's length.
        assertEquals(File(activity.cacheDir, "p1.png").length(), URL(post.pics[0]).readBytes().size.toLong())
    }

    @Test
    fun `a post with no text and no picture is refused`() {
        val activity = open()
        TestBackend.tap(activity.findViewById<View>(R.id.iv_publish))
        settle()
        assertEquals("请输入动态内容或添加图片", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // This checks that the user has no post at all, not merely none with empty content.
        assertTrue(server.posts().none { it.userId == SessionUtils.getUserId() })
    }

    @Test
    fun `four pictures fill the post and the add cell goes away`() {
        val activity = openAndPick(4)
        // Four picks give four items, so no add cell is kept beside them.
        assertEquals(4, activity.findViewById<RecyclerView>(R.id.addPicListView).adapter!!.itemCount)
    }
}
