/*
 * Exercises the post square from the main screen's tab. The tests like a post in the list, reward
 * and call a video poster from the video feed, and query the friends feed through DynamicService.
 * setUp logs in the default user for every test. Tests that need another poster log in as the
 * second account, publish, and switch back. settle runs four rounds of a 200 ms sleep plus one
 * second of main-looper time. The server's stored posts, praises, givers and call answers serve as
 * the check on what the UI sent.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.stub.server.BackendServer
import com.bridedor.shiyu.ui.main.MainActivity
import com.bridedor.shiyu.core.ui.call.phone.PhoneCallActivity
import org.robolectric.RuntimeEnvironment
import android.net.NetworkCapabilities
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.bean.forms.HomePostForm
import com.bridedor.shiyu.bean.forms.PayForm
import com.bridedor.shiyu.bean.forms.PublishStateForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.DynamicService
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.SessionUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Browsing the post square from the main screen's tab: liking from the list, rewarding in the video feed, the friends list. */
@RunWith(RobolectricTestRunner::class)
class DynamicSquareTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = TestBackend.start()
        // Every test starts as the default user; tests that switch accounts log back in before
        // opening any screen.
        TestBackend.login(server)
    }

    @After
    fun tearDown() {
        TestBackend.stop(server)
    }

    private fun settle() = repeat(4) { Thread.sleep(200); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    @Test
    fun `the square tab lists posts and a like there reaches the server and the count`() {
        // MainActivity is built with no intent, so it opens on its default tab; radio_2 then
        // switches to the square.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        TestBackend.tap(main.findViewById<View>(R.id.radio_2))
        settle()
        val list = main.findViewById<RecyclerView>(R.id.rv_dynamic)
        // The holder exists only because setup laid the list out; !! throws if position 0 was not
        // bound.
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("小雨的第一条动态", first.findViewById<TextView>(R.id.tv_dyc_content).text.toString())
        TestBackend.tap(first.findViewById<View>(R.id.follow_num_panel))
        settle()
        // The holder is looked up again, because the refresh may rebind a different view for
        // position 0.
        assertEquals("1", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_follow_num).text.toString())
        // The praise count on the server post confirms the like reached the server, not only the
        // label.
        assertEquals(1, server.posts().first { it.content == "小雨的第一条动态" }.praises.size)
    }

    @Test
    fun `the friends tab lists only the posts of mutual follows`() {
        val me = SessionUtils.getUserId()
        val social = Requests.create(SocialService::class.java)
        // 小雨 and 晴天 are the stand-in's users 1001 and 1003; only 小雨 follows back
        runBlocking { listOf(1001L, 1003L).forEach { social.follow(FriendIdForm(it)).dataConvert() } }
        // Makes 1001 follow the current user back, so only 1001 counts as mutual; 1003 stays
        // one-way.
        server.follow(1001L, me)
        // Queries page 0 of the "Intimate" feed, the one this test checks for mutual follows only.
        val friends = runBlocking { Requests.create(DynamicService::class.java).queryHomePost(HomePostForm(0, "Intimate")).dataConvert() }
        // Only 1001's post is listed, because 1003 does not follow back.
        assertEquals(listOf("小雨的第一条动态"), friends.postList.map { it.content })
    }

    @Test
    fun `the video feed shows another user's video and a reward pays the poster`() {
        TestBackend.login(server, "13800000002", "Female")
        runBlocking { Requests.create(DynamicService::class.java).publishState(PublishStateForm().apply { content = "我的视频"; videoUrl = "v.mp4" }).dataConvert() }
        TestBackend.login(server)
        // Creates a WxPay order and marks it paid before the reward is sent.
        runBlocking { Requests.create(UserService::class.java).createAppPay(PayForm("WxPay", 1)).dataConvert() }
        server.markPaid(server.orderNos().last())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        TestBackend.tap(main.findViewById<View>(R.id.radio_2))
        settle()
        TestBackend.tap(main.findViewById<View>(R.id.tv_tab_video))
        settle()
        assertEquals("我的视频", main.findViewById<TextView>(R.id.tv_content).text.toString())
        TestBackend.tap(main.findViewById<View>(R.id.iv_gift))
        settle()
        // One giver on the video post shows the reward reached the poster.
        assertEquals(1, server.posts().single { it.content == "我的视频" }.givers.size)
    }

    @Test
    fun `a video host is called from the video feed`() {
        val host = TestBackend.login(server, "13800000002", "Female").userId
        runBlocking { Requests.create(DynamicService::class.java).publishState(PublishStateForm().apply { content = "我的视频"; videoUrl = "v.mp4" }).dataConvert() }
        TestBackend.login(server)
        runBlocking { Requests.create(UserService::class.java).createAppPay(PayForm("WxPay", 1)).dataConvert() }
        server.markPaid(server.orderNos().last())
        val app = RuntimeEnvironment.getApplication()
        // Recording and camera permissions are granted before the call starts, so the call screen
        // does not have to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        TestBackend.tap(main.findViewById<View>(R.id.radio_2))
        settle()
        TestBackend.tap(main.findViewById<View>(R.id.tv_tab_video))
        settle()
        TestBackend.tap(main.findViewById<View>(R.id.iv_start_video))
        settle()
        // The call screen is built from the intent the feed started, so it gets the callee and
        // call extras.
        val call = Robolectric.buildActivity(PhoneCallActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        assertTrue(call.findViewById<TextView>(R.id.tv_call_state).text.startsWith("正在等待对方接受邀请"))
        // answerCall is given the call id from the view model and the host's id, and the test
        // expects it to return true for an accept.
        assertTrue(server.answerCall(call.mPhoneCallViewModel.callId, host, "accept"))
    }
}
