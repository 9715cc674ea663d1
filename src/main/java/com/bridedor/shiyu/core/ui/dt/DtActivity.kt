/*
 * Runs a multiple-choice quiz over the question list passed in the launching intent, showing one
 * question at a time with up to four options. initViews loads the data and draws the first
 * question, and initEvents wires the option rows and the next/finish button. Each option tap goes
 * through selectAns, which scores it, colours the rows and lets the button be enabled. The button
 * then calls clearStyle and renderData for the next index, or closes the screen once its text is
 * the end label. The tallies and the wrong-answer string built along the way are sent through
 * dtModel when the activity is destroyed.
 */
package com.bridedor.shiyu.core.ui.dt

import com.alibaba.android.arouter.facade.annotation.Route
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.basic.DtFrom
import com.bridedor.shiyu.bean.beans.QuestionAnswerBean
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.viewmodel.DtViewModel
import com.bridedor.shiyu.widgets.HeaderPageView
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/core/activity/DTActivity")
class DtActivity : BaseActivity() {

    override fun setHeader() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_dt
    }

    /**
     * In this class only onDestroy uses it, so the lazy instance is first built at destroy time.
     */
    val dtModel: DtViewModel by lazy {
        DtViewModel()
    }
    /**
     * Set once from the intent. If the extra is missing it stays null, so renderData shows no
     * question and puts the end label on the button.
     */
    var data: QuestionAnswerBean? = null

    /**
     * Index into questionList of the question on screen. Only the button advances it, and the
     * delayed reveal in selectAns checks it to see whether the user has moved on.
     */
    var currentIndex = 0
    /**
     * Filled by renderData from data?.hisId.toString(), so it becomes the text "null" when data or
     * its hisId is null.
     */
    var hisId = ""
    var rightCount = 0
    var wrongCount = 0
    /**
     * Holds one "questionId-letter" entry per wrong answer, joined by commas, for example
     * "12-B,15-C".
     */
    var wrongInfo: StringBuffer = StringBuffer()
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // The button starts disabled so the user cannot advance before an option has been taken by
        // selectAns.
        findViewById<TextView>(R.id.iv_publish_dt).isEnabled = false;

        data = intent.getParcelableExtra(IntentParamKey.TAB_TYPE.name)
        renderData(currentIndex);

    }

    fun renderData(index: Int) {
        // getOrNull returns null past the end of the list, so a null nextData marks the current
        // question as the last one.
        var currentData = data?.questionList?.getOrNull(index);
        var nextData = data?.questionList?.getOrNull(index + 1);
        hisId = data?.hisId.toString();

        data?.questionList?.let {
            var max = it.size
            // With 5 questions and index 2 the bar gets max 5 and progress 3, and the label reads
            // "3/5". The label reads both values back from the bar.
            findViewById<ProgressBar>(R.id.pb_seek).setMax(max)
            findViewById<ProgressBar>(R.id.pb_seek).setProgress(index + 1);
            findViewById<TextView>(R.id.tv_seek).setText("${findViewById<ProgressBar>(R.id.pb_seek).progress}/${findViewById<ProgressBar>(R.id.pb_seek).max}")

        }
        currentData?.let {
            // A row whose option text is empty is hidden, so a question with only A and B filled
            // shows two rows.
            if (it.answerA.length > 0) {
                findViewById<LinearLayout>(R.id.cl_a).show()
                findViewById<TextView>(R.id.tv_a).setText("A :  " + it.answerA)
            } else {
                findViewById<LinearLayout>(R.id.cl_a).hide();
            }

            if (it.answerB.length > 0) {
                findViewById<LinearLayout>(R.id.cl_b).show()
                findViewById<TextView>(R.id.tv_b).setText("B :  " + it.answerB)
            } else {
                findViewById<LinearLayout>(R.id.cl_b).hide();
            }

            if (it.answerC.length > 0) {
                findViewById<LinearLayout>(R.id.cl_c).show()
                findViewById<TextView>(R.id.tv_c).setText("C :  " + it.answerC)
            } else {
                findViewById<LinearLayout>(R.id.cl_c).hide();
            }

            if (it.answerD.length > 0) {
                findViewById<LinearLayout>(R.id.cl_d).show()
                findViewById<TextView>(R.id.tv_d).setText("D :  " + it.answerD)
            } else {
                findViewById<LinearLayout>(R.id.cl_d).hide();
            }

            findViewById<TextView>(R.id.tv_question).setText(it.questionDesc)
        } ?: run {
            findViewById<TextView>(R.id.iv_publish_dt).setText("结束答题")
        }

        // On the last question the button also gets the end label, so tapping it finishes instead
        // of advancing past the list.
        if (nextData == null) {
            findViewById<TextView>(R.id.iv_publish_dt).setText("结束答题")
        }
    }

    override fun initEvents(rootView: View) {
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.onClickNew {
            finish()
        }
        // This reads data, so data must already be loaded by initViews when this runs. Otherwise
        // the title is set from null.
        findViewById<HeaderPageView>(R.id.header_page).textTitle.setText(data?.questionTitle)
        findViewById<TextView>(R.id.iv_publish_dt).onClickNew {
            // The button's mode is chosen only by its current text, which renderData sets to the
            // end label on the last question.
            if (findViewById<TextView>(R.id.iv_publish_dt).text == "结束答题") {
                finish()
            } else {
                // renderData rewrites only the texts and row visibility, so the colours, status
                // icons and locks from the previous answer must be reset first.
                clearStyle();
                findViewById<TextView>(R.id.iv_publish_dt).isEnabled = false;
                currentIndex++;
                renderData(currentIndex);
            }
        }

        findViewById<LinearLayout>(R.id.cl_a).onClickNew {
            selectAns("A")

            // After a counted answer, selectAns has made the row unclickable, so the button is
            // enabled. If the tap was dropped by the 500 ms check, the row is still clickable and
            // the button stays disabled.
            findViewById<TextView>(R.id.iv_publish_dt).isEnabled = !findViewById<LinearLayout>(R.id.cl_a).isClickable;
        }
        findViewById<LinearLayout>(R.id.cl_b).onClickNew {
            selectAns("B")
            findViewById<TextView>(R.id.iv_publish_dt).isEnabled = !findViewById<LinearLayout>(R.id.cl_b).isClickable;
        }
        findViewById<LinearLayout>(R.id.cl_c).onClickNew {
            selectAns("C")
            findViewById<TextView>(R.id.iv_publish_dt).isEnabled = !findViewById<LinearLayout>(R.id.cl_c).isClickable;
        }
        findViewById<LinearLayout>(R.id.cl_d).onClickNew {
            selectAns("D")
            findViewById<TextView>(R.id.iv_publish_dt).isEnabled = !findViewById<LinearLayout>(R.id.cl_d).isClickable;
        }
    }

    fun selectAns(ans: String = "") {
        // ignore taps that come within 500 ms of the previous one
        var clickTime = MMKV.defaultMMKV().decodeLong("clickTime", 0)
        var currentTime = System.currentTimeMillis();
        if (currentTime - clickTime < 500) {
            return
        }

        // The time is kept in the default MMKV store under "clickTime", so the check also applies
        // to any other code using that key.
        MMKV.defaultMMKV().encode("clickTime", System.currentTimeMillis())
        // All four rows are locked, so the question can be answered only once until clearStyle
        // unlocks them.
        findViewById<LinearLayout>(R.id.cl_a).isClickable = false;
        findViewById<LinearLayout>(R.id.cl_b).isClickable = false;
        findViewById<LinearLayout>(R.id.cl_c).isClickable = false;
        findViewById<LinearLayout>(R.id.cl_d).isClickable = false;
        var currentData = data?.questionList?.getOrNull(currentIndex);
        // When currentData is null the comparison fails, so the tap counts as wrong and the logged
        // questionId is "null".
        if (ans == currentData?.rightAnswer) {
            rightCount++;
            setBacGroRight(ans);

        } else {
            wrongCount++;
            var wrongData = wrongInfo.toString()
            if (wrongData.isEmpty()) {
                // A separator comma goes in only when the buffer already has an entry. For
                // example, a wrong B on question 12 and then a wrong C on question 15 give
                // "12-B,15-C".
                wrongInfo.append(currentData?.questionId.toString() + "-" + ans)
            } else {
                wrongInfo.append("," + currentData?.questionId.toString() + "-" + ans)
            }
            setBacGroError(ans);

            // reveal the right answer shortly after marking the wrong one
            val answeredIndex = currentIndex
            // The coroutine runs in lifecycleScope, so it is cancelled if the activity is
            // destroyed within the delay.
            lifecycleScope.launch {

                delay(500)
                // If the user has already moved to another question, the reveal is skipped so the
                // new question's rows are not painted.
                if (currentIndex == answeredIndex) {
                    currentData?.rightAnswer?.let { setBacGroRight(it) }
                }

            }
        }
    }

    fun setBacGroRight(ans: String) {
        // Any value other than A to D matches no branch, so the views are left unchanged.
        when (ans) {
            "A" -> {
                findViewById<LinearLayout>(R.id.cl_a).setBackground(resources.getDrawable(R.drawable.bg_dt_2))
                findViewById<ImageView>(R.id.iv_status_right_a).show()
                findViewById<TextView>(R.id.tv_a).setTextColor(Color.parseColor("#FFFFFF"))
            }

            "B" -> {
                findViewById<LinearLayout>(R.id.cl_b).setBackground(resources.getDrawable(R.drawable.bg_dt_2))
                findViewById<ImageView>(R.id.iv_status_right_b).show()
                findViewById<TextView>(R.id.tv_b).setTextColor(Color.parseColor("#FFFFFF"))
            }

            "C" -> {
                findViewById<LinearLayout>(R.id.cl_c).setBackground(resources.getDrawable(R.drawable.bg_dt_2))
                findViewById<ImageView>(R.id.iv_status_right_c).show()
                findViewById<TextView>(R.id.tv_c).setTextColor(Color.parseColor("#FFFFFF"))
            }

            "D" -> {
                findViewById<LinearLayout>(R.id.cl_d).setBackground(resources.getDrawable(R.drawable.bg_dt_2))
                findViewById<ImageView>(R.id.iv_status_right_d).show()
                findViewById<TextView>(R.id.tv_d).setTextColor(Color.parseColor("#FFFFFF"))
            }
        }
    }

    fun setBacGroError(ans: String) {
        // Mirrors setBacGroRight but uses the error background and error icon. clearStyle is what
        // undoes both.
        when (ans) {
            "A" -> {
                findViewById<LinearLayout>(R.id.cl_a).setBackground(resources.getDrawable(R.drawable.bg_dt_3))
                findViewById<ImageView>(R.id.iv_status_error_a).show()
                findViewById<TextView>(R.id.tv_a).setTextColor(Color.parseColor("#FFFFFF"))
            }

            "B" -> {
                findViewById<LinearLayout>(R.id.cl_b).setBackground(resources.getDrawable(R.drawable.bg_dt_3))
                findViewById<ImageView>(R.id.iv_status_error_b).show()
                findViewById<TextView>(R.id.tv_b).setTextColor(Color.parseColor("#FFFFFF"))
            }

            "C" -> {
                findViewById<LinearLayout>(R.id.cl_c).setBackground(resources.getDrawable(R.drawable.bg_dt_3))
                findViewById<ImageView>(R.id.iv_status_error_c).show()
                findViewById<TextView>(R.id.tv_c).setTextColor(Color.parseColor("#FFFFFF"))
            }

            "D" -> {
                findViewById<LinearLayout>(R.id.cl_d).setBackground(resources.getDrawable(R.drawable.bg_dt_3))
                findViewById<ImageView>(R.id.iv_status_error_d).show()
                findViewById<TextView>(R.id.tv_d).setTextColor(Color.parseColor("#FFFFFF"))
            }
        }
    }

    /**
     * Puts every row back to its unanswered state: clickable, base background, dark text and no
     * status icons.
     */
    fun clearStyle() {
        findViewById<LinearLayout>(R.id.cl_a).isClickable = true;
        findViewById<LinearLayout>(R.id.cl_b).isClickable = true;
        findViewById<LinearLayout>(R.id.cl_c).isClickable = true;
        findViewById<LinearLayout>(R.id.cl_d).isClickable = true;
        findViewById<LinearLayout>(R.id.cl_a).setBackground(resources.getDrawable(R.drawable.bg_dt_1))
        findViewById<LinearLayout>(R.id.cl_b).setBackground(resources.getDrawable(R.drawable.bg_dt_1))
        findViewById<LinearLayout>(R.id.cl_c).setBackground(resources.getDrawable(R.drawable.bg_dt_1))
        findViewById<LinearLayout>(R.id.cl_d).setBackground(resources.getDrawable(R.drawable.bg_dt_1))
        findViewById<TextView>(R.id.tv_a).setTextColor(Color.parseColor("#333333"))
        findViewById<TextView>(R.id.tv_b).setTextColor(Color.parseColor("#333333"))
        findViewById<TextView>(R.id.tv_c).setTextColor(Color.parseColor("#333333"))
        findViewById<TextView>(R.id.tv_d).setTextColor(Color.parseColor("#333333"))
        findViewById<ImageView>(R.id.iv_status_right_a).hide()
        findViewById<ImageView>(R.id.iv_status_error_a).hide()
        findViewById<ImageView>(R.id.iv_status_right_b).hide()
        findViewById<ImageView>(R.id.iv_status_error_b).hide()
        findViewById<ImageView>(R.id.iv_status_right_c).hide()
        findViewById<ImageView>(R.id.iv_status_error_c).hide()
        findViewById<ImageView>(R.id.iv_status_right_d).hide()
        findViewById<ImageView>(R.id.iv_status_error_d).hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including when the user leaves early with the back arrow, so the
        // counts cover only the questions answered so far.
        dtModel.DtReport(DtFrom(hisId, rightCount, wrongCount, wrongInfo.toString()));
    }
}
