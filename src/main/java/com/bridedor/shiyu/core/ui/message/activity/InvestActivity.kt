/*
 * Shows a complaint confirmation letter for one record and lets the viewer agree to it or refuse
 * it. initViews reads the "reData" extra into data, observes three results from the view model,
 * then asks for the record with ksRecord. Each record result goes to setData, which writes the
 * letter for either the complainant or the other party and sets up the buttons from agreeStatus.
 * Agree and refuse clicks send the same data back to the view model, and their success observers
 * show a toast and load the record again so the buttons show the new status.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.basic.KSEventBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.viewmodel.InvesterViewModel
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.widgets.HeaderPageView

class InvestActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_invest
    }

    /**
     * Built directly on first access, and every request and observer on this screen uses this one
     * instance.
     */
    val mInvesterViewModel by lazy {
        InvesterViewModel()
    }
    var data: String = ""
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_page).textTitle.text = "投诉确认函"
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.onClickNew() {
            finish()
        }
        // If the extra is absent, getStringExtra returns null and toString() turns it into the
        // text "null", so data is never null and each later let block always runs.
        data = intent.getStringExtra("reData").toString()
        // Each record result is drawn by setData, and setData runs again after every reload.
        mInvesterViewModel.ksResult.observe(this) {
            setData(it.requireT())
        }

        // After a successful refusal, the record is loaded again so setData redraws the buttons
        // from the updated agreeStatus.
        mInvesterViewModel.isRefuseResult.observe(this) {
            ToastUtils.show("操作成功")
            data?.let {
                mInvesterViewModel.ksRecord(it)
            }
        }

        // Agreeing is handled the same way: toast, then reload with the same data.
        mInvesterViewModel.isAgreeResult.observe(this) {
            ToastUtils.show("操作成功")
            data?.let {
                mInvesterViewModel.ksRecord(it)
            }
        }
        // Initial load; the observers above are already in place to receive its result.
        data?.let {
            mInvesterViewModel.ksRecord(data)
        }

    }

    /**
     * All three buttons are hidden first so nothing from an earlier setData call stays visible
     * before the status branch shows the right ones.
     */
    fun setData(mKSEventBean: KSEventBean) {
        findViewById<TextView>(R.id.tv_refuse).hide()
        findViewById<TextView>(R.id.tv_agree).hide()
        findViewById<TextView>(R.id.tv_center).hide()
        // The current user id is turned into a string to compare with fromUserId. For example, id
        // 123 becomes "123", so a record whose fromUserId is "123" gets the complainant's wording.
        if ("${SessionUtils.getUserId()}" == mKSEventBean.fromUserId) {
            findViewById<TextView>(R.id.tv_content_invest).text = "　　你对用户" + mKSEventBean.toUserName + "(ID" + mKSEventBean.toUserId + ")" + "的投诉已被受理。平台即日起会协商双方达成以下协议。      \n" +
                    "　　若经协商，现甲方(${mKSEventBean.fromUserName}ID${mKSEventBean.fromUserId})与乙方(${mKSEventBean.toUserName}ID${mKSEventBean.toUserId})就金币退回事宜，本着平等、自愿、原则，达成如下协议，则:\n" +
                    "        一、甲方获得一次性金币退回，数量:${mKSEventBean.refundBeans};\n" +
                    "        二、甲方获得金币退回后，此事处理即告终结，甲方保证就此事不再以任何形式和任何理由向乙方提出其他任何要求;\n" +
                    "        三、甲方获得金币退回后，此事处理即告终结，甲方保证就此事不再以任何形式和任何理由向平台提出其他任何要求。\n"
            findViewById<TextView>(R.id.tv_content_bz).text = "备注:同意投诉确认函不代表本次协商的协议一定能达成，若因乙方拒绝协议平台概不负责。"
        } else {
            // The other party's text also states refundMoney as the deduction and adds notes about
            // account balance and refusal.
            findViewById<TextView>(R.id.tv_content_invest).text = "　　用户" + mKSEventBean.fromUserName + "(ID" + mKSEventBean.fromUserId + ")" + "对你的投诉已被受理，投诉原因:诈骗行为。平台即日起会协商双方达成以下协议。\n" +
                    "        　　若经协商，现甲方(${mKSEventBean.fromUserName}ID${mKSEventBean.fromUserId})与乙方(${mKSEventBean.toUserName}ID${mKSEventBean.toUserId})就金币退回事宜，本着平等、自愿、原则，达成如下协议，则:\n" +
                    "        一、甲方获得一次性金币退回，数量:${mKSEventBean.refundBeans}，同时乙方扣除从甲方的收益所得，共计${mKSEventBean.refundMoney}元;\n" +
                    "        二、甲方获得金币退回后，此事处理即告终结，甲方保证就此事不再以任何形式和任何理由向乙方提出其他任何要求;\n" +
                    "        三、甲方获得金币退回后，此事处理即告终结，甲方保证就此事不再以任何形式和任何理由向平台提出其他任何要求，\n"
            findViewById<TextView>(R.id.tv_content_bz).text = "备注:\n" +
                    "1.若你同意退款处理，请保证自己账户现金余额充足平台会自动扣除金额。\n" +
                    "2.若你账户现金余额不足，请及时联系客服，客服会提供充值渠道。\n" +
                    "3.若你不同意该协商方案，可选择拒绝自行处理\n" +
                    "4.若你自行协商未果且不同意该退款方案，平台会根据《用户行为规范》对你进行永久封号处罚。"
        }
        // A status outside these four cases leaves every button hidden.
        when (mKSEventBean.agreeStatus) {
            "Wait" -> {
                // The complainant only gets the agree button, with its label and white text set
                // here.
                if ("${SessionUtils.getUserId()}" == mKSEventBean.fromUserId) {
                    findViewById<TextView>(R.id.tv_agree).show()
                    findViewById<TextView>(R.id.tv_agree).text = "我同意"
                    findViewById<TextView>(R.id.tv_agree).isEnabled = true
                    findViewById<TextView>(R.id.tv_agree).isClickable = true

                    findViewById<TextView>(R.id.tv_agree).setTextColor(Color.parseColor("#FFFFFF"))
                    findViewById<TextView>(R.id.tv_agree).onClickNew {
                        mInvesterViewModel.ksAgreeResult(data)
                    }

                } else {
                    // The other party gets refuse, agree and the centre view, and both buttons
                    // send the same data.
                    findViewById<TextView>(R.id.tv_refuse).show()
                    findViewById<TextView>(R.id.tv_agree).show()
                    findViewById<TextView>(R.id.tv_center).show()
                    findViewById<TextView>(R.id.tv_refuse).isEnabled = true
                    findViewById<TextView>(R.id.tv_refuse).isClickable = true

                    findViewById<TextView>(R.id.tv_agree).isEnabled = true
                    findViewById<TextView>(R.id.tv_agree).isClickable = true

                    findViewById<TextView>(R.id.tv_refuse).onClickNew {
                        mInvesterViewModel.ksRefuseResult(data)
                    }
                    findViewById<TextView>(R.id.tv_agree).onClickNew {
                        mInvesterViewModel.ksAgreeResult(data)
                    }
                }
            }
            "Accept" -> {
                // For a finished status, the agree button stays visible as a grey label that
                // cannot be clicked, showing "已同意" here.
                findViewById<TextView>(R.id.tv_agree).show()
                findViewById<TextView>(R.id.tv_agree).isClickable = false

                findViewById<TextView>(R.id.tv_agree).isEnabled = false
                findViewById<TextView>(R.id.tv_agree).text = "已同意"
                findViewById<TextView>(R.id.tv_agree).setTextColor(Color.parseColor("#999999"))
            }
            "NotAccept" -> {
                // Same as above, labelled "已拒绝".
                findViewById<TextView>(R.id.tv_agree).show()
                findViewById<TextView>(R.id.tv_agree).isClickable = false

                findViewById<TextView>(R.id.tv_agree).isEnabled = false
                findViewById<TextView>(R.id.tv_agree).text = "已拒绝"
                findViewById<TextView>(R.id.tv_agree).setTextColor(Color.parseColor("#999999"))
            }
            "TimeOut" -> {
                // Same as above, labelled "已超时".
                findViewById<TextView>(R.id.tv_agree).show()
                findViewById<TextView>(R.id.tv_agree).isClickable = false

                findViewById<TextView>(R.id.tv_agree).isEnabled = false
                findViewById<TextView>(R.id.tv_agree).text = "已超时"
                findViewById<TextView>(R.id.tv_agree).setTextColor(Color.parseColor("#999999"))
            }
        }
    }
}
