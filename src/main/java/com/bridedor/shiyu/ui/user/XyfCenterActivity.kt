/*
 * Shows the user's credit score. The score comes from a MySealViewModel: the activity observes its
 * xyfBeanData and then calls queryXyfData to load it. Each result sets the score text, shows a
 * warning image for low scores and loads a background image. The screen also shows an underlined
 * link that opens the user behaviour agreement in WebActivity.
 */
package com.bridedor.shiyu.ui.user

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.constant.Agreement
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.StatusBarUtil
import kotlinx.android.synthetic.main.act_user_xyf.*

class XyfCenterActivity : BaseActivity() {

    // Built directly inside a lazy block rather than obtained through viewModels(), so a new
    // instance is created with each activity instance.
    val mMySealViewModel: MySealViewModel by lazy {
        MySealViewModel()
    }

    override fun getLayoutId() = R.layout.act_user_xyf

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        header_view.textTitle.text = "信誉分"
        header_view.textTitle.setTextColor(Color.parseColor("#FFFFFF"))
        header_view.imageViewBack.setImageResource(R.mipmap.white_background)
        StatusBarUtil.setTransparent(this)
        initViewModel()
    }

    private fun initViewModel() {
        val xyfBeanData = mMySealViewModel.xyfBeanData
        xyfBeanData.observe(this) {
            // A non-numeric or empty creditScore becomes 0, so "abc" shows the warning image while
            // "50" hides it.
            val score = it.creditScore.toLongOrNull() ?: 0L
            val creditExplain = it.creditExplain

            // The warning image is shown only for scores below 50
            if (score >= 50) {
                iv_xyf_wa.hide()
            } else {
                iv_xyf_wa.show()
            }

            tv_xyh.text = score.toString()
            // creditExplain is used as the image source for the background, not as text.
            GlideUtil.load(this, creditExplain, iv_xyf_bg)
        }
        // The observer is attached first, so the result of this query reaches it.
        mMySealViewModel.queryXyfData()
        header_view.imageViewBack.onClickNew {
            finish()
        }

        tv_user_gf.run {
            val spannableString = SpannableString("用户行为规范").apply {
                // The underline spans the whole text, from index 0 to its length.
                setSpan(UnderlineSpan(), 0, this.length, 0);
            }
            text = spannableString
            onClickNew {
                WebActivity.startWeb(this@XyfCenterActivity , Agreement.UserBehavoirAgreement)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    // The back button is wired in initViewModel instead of here.
    override fun initEvents(rootView: View) {

    }
}
