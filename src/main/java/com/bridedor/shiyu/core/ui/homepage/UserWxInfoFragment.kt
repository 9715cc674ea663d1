/*
 * A centered dialog shows another user's WeChat ID, either masked with a coin price or revealed
 * with copy-and-open actions. All of its data comes from a HomePageViewModel shared with the host
 * activity, and wxInfoData drives the layout. A non-null payWXResultData is turned into a revealed
 * wxInfoData, which redraws the view through the same observer. Observers are attached in onStart
 * and removed in onStop, so they run only while the dialog is started.
 */
package com.bridedor.shiyu.core.ui.homepage

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.activityViewModels

import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.UserWXInfo
import com.bridedor.shiyu.constant.WebUrlConstant
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.HomePageViewModel
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.utils.GlobalUtils

class UserWxInfoFragment : BaseDialogFragment() {
    companion object {
        fun newInstance() = UserWxInfoFragment()
    }

    /**
     * activityViewModels scopes the model to the host activity. The info loaded before the dialog
     * opens, and the actionData written here, are therefore shared with the activity.
     */
    private val mHomePageViewModel: HomePageViewModel by activityViewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_wx_info
    }

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_cancel).onClickNew {
            dismiss()
        }

        requireView().findViewById<ImageView>(R.id.iv_close).onClickNew {
            dismiss()
        }

        requireView().findViewById<View>(R.id.view_action).onClickNew {
            // If no info has been loaded yet, the click does nothing.
            val wxData = mHomePageViewModel.wxInfoData.value ?: return@onClickNew

            // canSee is compared to the exact string "True"; any other value, including "true" or
            // null, is treated as locked.
            if (wxData.canSee == "True") {
                GlobalUtils.copyToSharePlate(requireContext(), wxData.wechat, "复制 成功")
                GlobalUtils.openOtherApp("com.tencent.mm", requireActivity())
            } else {
                // A missing balance counts as 0. For example, with a balance of 30 and needBeans
                // of 50, the click has no effect.
                if ((mHomePageViewModel.balance.value ?: 0) >= wxData.needBeans) {
                    mHomePageViewModel.payForWechat()
                }
            }
        }
    }


    override fun configDialog() {
        setDialogSize(Gravity.CENTER, 45, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onStart() {
        super.onStart()

        // Observers are registered again on every start, and onStop removes them, so a restart
        // does not add duplicates.
        initViewModel()
    }

    override fun onStop() {
        // removeObservers(this) detaches only the observers owned by this fragment, leaving other
        // observers of the shared model in place.
        mHomePageViewModel.wxInfoData.removeObservers(this)
        mHomePageViewModel.payWXResultData.removeObservers(this)
        mHomePageViewModel.balance.removeObservers(this)
        super.onStop()
    }

    private fun initViewModel() {
        mHomePageViewModel.wxInfoData.observe(this) {
            it ?: return@observe

            showViewByData(it)
        }

        mHomePageViewModel.payWXResultData.observe(this) {
            it ?: return@observe

            // The revealed state is built from the payment result with needBeans set to 0, so the
            // locked branch cannot run again for this info.
            val wxInfo = UserWXInfo().apply {
                beans = it.beans
                canSee = "True"
                needBeans = 0
                wechat = it.wechat
            }

            mHomePageViewModel.wxInfoData.value = wxInfo

            // LiveData redelivers its latest value to new observers. Clearing the result stops the
            // next onStart from applying the same payment again, and the observer's null check
            // ignores the cleared value.
            mHomePageViewModel.payWXResultData.value = null
        }

        mHomePageViewModel.balance.observe(this) {

        }
    }

    /**
     * Renders either the revealed or the locked state from canSee. It is called only from the
     * wxInfoData observer, so every update to that LiveData redraws the whole dialog.
     */
    private fun showViewByData(data: UserWXInfo) {
        if (data.canSee == "True") {
            requireView().findViewById<TextView>(R.id.tv_wx_num).text = data.wechat
            requireView().findViewById<TextView>(R.id.tv_price).hide()
            requireView().findViewById<TextView>(R.id.tv_price_bottom).hide()
            requireView().findViewById<TextView>(R.id.tv_action).text = "复制并打开微信"

            val annotateText = getString(R.string.app_anti_fraud_rule)
            val testString = "安全中心提醒您：加微信后，涉及金钱相关内容，请保持高度警惕，谨防被骗！${annotateText}如遇诈骗，快速举报。平台内聊天，安全有保障。"

            // Highlight and make clickable the rule link and the report link
            val indexRule: Int = testString.indexOf(annotateText)
            // indexOf returns the first occurrence of each text. The rule text is inserted into
            // the template itself, so indexRule is found whenever that text is not empty.
            val indexReport = testString.indexOf("快速举报")
            val spannableString = SpannableStringBuilder(testString)
            val colorSpan = ForegroundColorSpan(GlobalUtils.getColor(R.color.click_blue))
            spannableString.setSpan(colorSpan,
                indexRule,
                indexRule + annotateText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(GlobalUtils.getColor(R.color.click_blue)),
                indexReport,
                indexReport + "快速举报".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val clickSpanRule: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) { // 自定义的点击事件处理逻辑
                    WebActivity.startWeb(requireActivity(), WebUrlConstant.ANTI_FRAUD)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }

            val clickSpanReport: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) { // 自定义的点击事件处理逻辑
                    // Posting ACTION_REPORT on the activity-scoped model lets the host start the
                    // report flow after this dialog is dismissed.
                    mHomePageViewModel.actionData.value = HomePageViewModel.ACTION_REPORT
                    dismiss()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }

            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            requireView().findViewById<TextView>(R.id.tv_attention).movementMethod =
                LinkMovementMethod.getInstance()

            spannableString.setSpan(clickSpanRule,
                indexRule,
                indexRule + annotateText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(clickSpanReport,
                indexReport,
                indexReport + "快速举报".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            requireView().findViewById<TextView>(R.id.tv_attention).text = spannableString
        } else {
            // The locked state masks the ID and shows the same needBeans price on both price
            // labels. For example, a needBeans of 20 shows "20金币" on both.
            requireView().findViewById<TextView>(R.id.tv_wx_num).text = "*********"
            requireView().findViewById<TextView>(R.id.tv_price).show()
            requireView().findViewById<TextView>(R.id.tv_price_bottom).show()
            requireView().findViewById<TextView>(R.id.tv_price).text = "${data.needBeans}金币"
            requireView().findViewById<TextView>(R.id.tv_price_bottom).text = "${data.needBeans}金币"
            requireView().findViewById<TextView>(R.id.tv_action).text = "立即查看"
            requireView().findViewById<TextView>(R.id.tv_attention).text = "查看TA的微信号"
        }
    }
}
