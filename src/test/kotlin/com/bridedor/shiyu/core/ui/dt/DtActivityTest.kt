package com.bridedor.shiyu.core.ui.dt

import android.content.Intent
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.R
import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.TestBackend.waitFor
import com.bridedor.shiyu.bean.beans.QuestionAnswerBean
import com.bridedor.shiyu.bean.beans.questionListBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The safety quiz the server sets: the answers go back as right and wrong counts. */
@RunWith(RobolectricTestRunner::class)
class DtActivityTest {
    private val server = TestBackend.start()

    @After fun stop() = TestBackend.stop(server)

    @Test
    fun `the quiz reports the right and the wrong answers when it ends`() {
        TestBackend.login(server)
        // Question 1's right answer is A and question 2's is B, so answering A to both gives one
        // right and one wrong.
        val quiz = QuestionAnswerBean("h1", "安全答题", "", longArrayOf(), listOf(
            questionListBean(1, "陌生人让你转账？", "拒绝", "转账", rightAnswer = "A"),
            questionListBean(2, "对方索要验证码？", "给他", "不给", rightAnswer = "B")))
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/core/activity/DTActivity").withParcelable("TAB_TYPE", quiz).navigation(app)
        // The intent is caught here rather than through TestBackend.started, so the test holds the
        // controller and can destroy the screen.
        var intent: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        val screen = Robolectric.buildActivity(DtActivity::class.java, intent).setup()
        val a = screen.get()
        assertEquals("陌生人让你转账？", a.findViewById<TextView>(R.id.tv_question).text.toString())
        TestBackend.tap(a.findViewById(R.id.cl_a))
        TestBackend.tap(a.findViewById(R.id.iv_publish_dt))
        // After the next button, cl_a answers question 2. On the last question the button shows
        // the end text.
        TestBackend.tap(a.findViewById(R.id.cl_a))
        assertEquals("结束答题", a.findViewById<TextView>(R.id.iv_publish_dt).text.toString())
        TestBackend.tap(a.findViewById(R.id.iv_publish_dt))
        screen.destroy()
        waitFor { server.quizzes.isNotEmpty() }
        // Expected values are 1, 1 and "2-A": one right, one wrong, and the wrong entry given as
        // question id 2 with answer A.
        assertEquals(listOf(1, 1, "2-A"), server.quizzes.single().let { listOf(it["rightCount"], it["wrongCount"], it["wrongInfo"]) })
    }
}
