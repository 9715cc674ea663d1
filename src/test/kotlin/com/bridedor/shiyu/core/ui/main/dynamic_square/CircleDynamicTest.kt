/*
 * Checks two post lists outside the square: the posts of one circle, opened from a post's circle
 * name, and one user's posts, opened from their profile. theirPost publishes a post as a second
 * account, logs back in as the default user and returns the poster and post ids. shown waits for
 * the list's adapter to fill and returns the post ids in adapter order, so the tests compare both
 * content and order.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.TestBackend.waitFor
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.bean.forms.PublishStateForm
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.DynamicService
import com.bridedor.shiyu.suger.dataConvert
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Posts gathered elsewhere than the square: a circle's posts and a user's posts from their profile. */
@RunWith(RobolectricTestRunner::class)
class CircleDynamicTest {
    private val server = TestBackend.start()

    @After fun stop() = TestBackend.stop(server)

    /** Another user posts [content] (in circle [groupId] if not 0, with [pics]); returns the poster and the post id. */
    private fun theirPost(content: String, groupId: Long = 0, pics: String = ""): Pair<Long, Long> {
        val poster = TestBackend.login(server, "13800000002", "Female").userId
        runBlocking { Requests.create(DynamicService::class.java).publishState(PublishStateForm().apply { this.content = content; this.groupId = groupId.takeIf { it > 0 }; this.pics = pics }).dataConvert() }
        TestBackend.login(server)
        // Takes the last post on the server, which relies on the new post being appended at the
        // end.
        return poster to server.posts().last().postId
    }

    private fun shown(list: RecyclerView): List<Long> {
        // The adapter is filled by an asynchronous load, so reading it straight after opening
        // could give an empty list.
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        return (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as DynamicItemBean).postId }
    }

    @Test
    fun `a post's circle opens with the circle's posts`() {
        // The post is put in circle 2, which the detail page should name on its circle label.
        val (_, id) = theirPost("去旅行", 2)
        val detail = TestBackend.open("/core/activity/DynamicDetailActivity", bundleOf(IntentParamKey.POST_ID.name to id))
        val name = detail.findViewById<TextView>(R.id.tv_circle_name)
        waitFor { name.text.isNotEmpty() }
        assertEquals("旅行", name.text.toString())
        TestBackend.tap(name)
        val circle = TestBackend.started() as CircleDynamicActivity
        waitFor { circle.findViewById<TextView>(R.id.tvCircleName).text.isNotEmpty() }
        // The circle page's header shows the circle name with a leading "#".
        assertEquals("#旅行", circle.findViewById<TextView>(R.id.tvCircleName).text.toString())
        assertEquals(listOf(id), shown(circle.findViewById(R.id.rv_dynamic)))
    }

    @Test
    fun `a user's posts open from their profile`() {
        // the profile shows its posts section only when there are pictures
        val (poster, id) = theirPost("我的日常", pics = "files/day.png")
        val home = TestBackend.open("/core/activity/HomePageActivity", bundleOf("UserId" to poster))
        TestBackend.tap(home.findViewById(R.id.view_dynamic))
        val posts = TestBackend.started() as DynamicActivity
        // Expects the new post first, followed by the poster's other server posts in server order.
        assertEquals(listOf(id) + server.posts().filter { it.userId == poster && it.postId != id }.map { it.postId }, shown(posts.findViewById(R.id.rv_dynamic)))
    }
}
