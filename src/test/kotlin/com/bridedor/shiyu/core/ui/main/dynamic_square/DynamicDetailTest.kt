/*
 * Checks a post's detail screen against the TestBackend server. The tests comment on a post as a
 * second account, and use the header menu to report another user's post or delete one's own. open
 * builds DynamicDetailActivity from an explicit intent carrying POST_ID and settles. menuItem taps
 * the header button and returns the first item of the latest popup. settle runs four rounds of a
 * 200 ms sleep plus one second of main-looper time, so network results can post back.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.bean.forms.PublishStateForm
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.DynamicService
import com.bridedor.shiyu.stub.server.BackendServer
import com.bridedor.shiyu.suger.dataConvert
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A post's detail screen: commenting (a private message quoting the post) and the delete/report menu. */
@RunWith(RobolectricTestRunner::class)
class DynamicDetailTest {

    /**
     * Set in setUp before each test and stopped in tearDown after it.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestBackend.start()
    }

    @After
    fun tearDown() {
        TestBackend.stop(server)
    }

    private fun settle() = repeat(4) { Thread.sleep(200); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    private fun open(postId: Long): DynamicDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity::class.java)
            .putExtra(IntentParamKey.POST_ID.name, postId)
        return Robolectric.buildActivity(DynamicDetailActivity::class.java, intent).setup().get().also { settle() }
    }

    /** Opens the header's menu and returns its first item (delete for my own post, report otherwise). */
    private fun menuItem(activity: DynamicDetailActivity): TextView {
        TestBackend.tap(activity.findViewById<View>(R.id.iv_header_operation))
        return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.tv_delete)
    }

    @Test
    fun `a comment reaches the poster quoting the post and counts on the post`() {
        // The second account comments on the first server post, so the commenter is not that
        // post's author.
        TestBackend.login(server, "13800000002", "Female")
        val activity = open(server.posts().first().postId)
        TestBackend.tap(activity.findViewById<View>(R.id.ll_pl))
        settle()
        // The comment dialog is a DialogFragment found by tag on the activity's fragment manager
        // once the tap has settled.
        val dialog = activity.supportFragmentManager.findFragmentByTag("CommentDialog") as DialogFragment
        dialog.requireView().findViewById<EditText>(R.id.edit_text).setText("好看")
        TestBackend.tap(dialog.requireView().findViewById<View>(R.id.tv_send))
        settle()
        // single() demands exactly one comment, so a duplicate send would also fail here.
        assertEquals("好看", server.posts().first().comments.single()["content"])
        // The post's comment count on screen goes from nothing to 1.
        assertEquals("1", activity.findViewById<TextView>(R.id.tv_pl).text.toString())
    }

    @Test
    fun `my own post is deleted from its menu, another's offers only a report`() {
        TestBackend.login(server)
        // Publishes as the default user and finds the new post by content; single() throws if no
        // post, or more than one, has that content.
        val mine = runBlocking {
            Requests.create(DynamicService::class.java).publishState(PublishStateForm().apply { content = "我的动态" }).dataConvert()
            server.posts().single { it.content == "我的动态" }.postId
        }
        // The first server post is not this user's, so its menu offers report.
        assertEquals("举报", menuItem(open(server.posts().first().postId)).text.toString())
        val item = menuItem(open(mine))
        assertEquals("删除", item.text.toString())
        TestBackend.tap(item)
        // Delete asks for confirmation; tv_alert_ok accepts it before the server is checked.
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_alert_ok))
        settle()
        assertTrue(server.posts().none { it.postId == mine })
    }
}
