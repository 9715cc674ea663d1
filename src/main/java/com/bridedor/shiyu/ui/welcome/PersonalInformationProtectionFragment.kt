/*
 * Shows a modal consent dialog for the user agreement and privacy policy. The body text has two
 * tappable, coloured titles that open web pages. The origin string passed to newInstance decides
 * what agree and decline do. Results go to LiveData in the activity-scoped ViewModel, to
 * preference flags, to the login status or to an EventBus event. The dialog ignores the back key
 * and outside touches, so it closes only through its buttons or when agreeState becomes true.
 */
package com.bridedor.shiyu.ui.welcome

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.TextView

import androidx.fragment.app.activityViewModels

import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.events.FinishToLoginEvent
import com.bridedor.shiyu.constant.Agreement
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.JsonUtil
import com.bridedor.shiyu.utils.LoginStatusUtils
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.SharedPreferencesUtils
import com.bridedor.shiyu.viewmodel.PersonalInformationProtectionViewModel
import com.bridedor.shiyu.widgets.ActionBean

import org.greenrobot.eventbus.EventBus

class PersonalInformationProtectionFragment : BaseDialogFragment() {

    /**
     * Holds the origin read from the arguments. When it is absent it stays empty, so decline only
     * dismisses and agree only stores "AgreeUp".
     */
    private var mType: String = ""

    /**
     * activityViewModels shares this ViewModel with the host activity and its other fragments.
     * Values set here are seen there and outlive a single showing of the dialog.
     */
    private val mViewModel:PersonalInformationProtectionViewModel by activityViewModels()

    companion object {

        // 隐私协议
        const val From = "From"
        // Stores the origin under the From key. Pass one of the constants below so that a specific
        // branch in initListener matches.
        fun newInstance(type:String): PersonalInformationProtectionFragment {
            val fragment = PersonalInformationProtectionFragment()
            val bundle = Bundle().apply {
                putString(From, type)
            }
            fragment.arguments = bundle
            return fragment
        }
        // 开屏页过来的隐私
        const val WelcomeActivity = "WelcomeActivity"
        //入驻流程的设置界面过来的隐私
        const val SelectActivity = "SelectActivity"
        //入驻流程的填写界面过来的隐私
        const val FillInformationActivity = "FillInformationActivity"
        //正常过来的隐私
        const val MainActivity = "MainActivity"
    }

    override fun needEnterAnimation(): Boolean {
        return false
    }

    override fun initViews() {
        mType = arguments?.getString(From, "") ?: ""
        initListener()
        initTextView()
         initViewModel()
    }

    fun initTextView(){
        val builder = SpannableString(
            "    亲爱的用户，我们希望通过《用户协议》（下称“协议”）和《隐私政策》的来帮助您了解我们为您提供的服务，及收集、处理您个人信息的相应规则。\n" +
                    "    根据《常见类型移动互联网应用程序必要个人信息范围规定》，拾遇App属于网络社区类，网络社区类功能必要信息为注册用户移动电话号码，您同意《隐私政策》仅代表您知悉和同意使用功能时我们收集、处理相关必要信息，不代表您同意我们收集处理非必要个人信息。\n" + "1.在使用APP时，为了您的账户数据安全，防止账户数据丢失，我们会收集国际异动设备识别码、设备型号、设备信息、网络设备硬件地址、设备序列号、安装软件列表。\n" +
                    "2.如您使用语音、视频、发图片功能，我们会使用您的摄像头、麦克风、存储权限。\n" +
                    "3.如您使用附近交友功能，我们会申请位置权限，仅用于为你匹配附近城市的用户，个人主页等基本信息的展示。\n" +
                    "4.如您使用手机号一键登录功能，我们将读取您的手机号、网络状态。\n" + "以上敏感权限均不会默认开启，只有通过您的授权才会开启，非敏感权限，在您同意隐私政策后，才会获取。\n\n"
            )
        // 第一段中《用户协议》和《隐私政策》的位置
        setSpannerColor(builder,16,22,1)
        // The four leading spaces put 《 of 《用户协议》 at index 16 and 》 at 21, so the exclusive end 22
        // covers the whole title. 《隐私政策》 runs from 31 to 36, which gives 31 and 37. Any edit to
        // the start of the text shifts these fixed offsets.
        setSpannerColor(builder,31,37,2)

        // LinkMovementMethod makes the TextView pass taps to ClickableSpan.onClick. Without it the
        // titles would only be coloured.
        requireView().findViewById<TextView>(R.id.wv_content).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.wv_content).text = (builder)

    }


    //可点击协议的处理
    fun setSpannerColor(spannable: Spannable, startPosition: Int, endPosition: Int,position:Int) {
        //添加点击事件
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Position 1 opens the user agreement and 2 opens the privacy policy, and both
                // first record "isClickPrivate". Any other value colours the text but does nothing
                // on tap.
                when(position){
                    1-> {
                        SPUtils.commitString("isClickPrivate", "T")
                        WebActivity.startWeb(requireActivity(),Agreement.userAgreement)
                    }
                    2->{
                        SPUtils.commitString("isClickPrivate", "T")
                        WebActivity.startWeb(requireActivity(),Agreement.privacyAgreement)
                    }
                }


            }
            //消除字体下的下划线
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        //文本红色设置
        spannable.setSpan(
            ForegroundColorSpan(
                Color.parseColor("#ED3733")
            ), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }





    /**
     * Parses the JSON string into an ActionBean and hands it to AppHelper.doWebAction with the
     * host activity. Returns true on success; any exception from parsing or the action is printed
     * and returns false.
     */
    @JavascriptInterface
    fun perFormAppAction(actionBean: String): Boolean {
        logger.info("调用外部操作成功+++++action:" + actionBean + " ")
        return try {
            val bean: ActionBean = JsonUtil.deserializeAsObject(actionBean, ActionBean::class.java)
            AppHelper.doWebAction(bean,requireActivity())
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    }

    override fun reCoverView() {
         initViewModel()
    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER, 48, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_information_protection
    }

    private fun initListener() {
        // 同意 隐私协议
        requireView().findViewById<TextView>(R.id.tv_agree).onClickNew {
            // Only the WelcomeActivity origin dismisses here, raises agreeClickState for the
            // activity and saves the welcome flag. Other origins only store "AgreeUp", and the
            // dialog stays open until the agreeState observer closes it.
            if (mType == WelcomeActivity){
                dismiss()
                mViewModel.agreeClickState.value = true
                SharedPreferencesUtils.commitBoolean("Welcome_privacy_Fragment", true)
            }else{
                SPUtils.commitString("AgreeUp", "True")
            }
        }
        //取消 隐私协议
        requireView().findViewById<TextView>(R.id.tv_exit).onClickNew {
            // Each origin has its own decline effect. WelcomeActivity raises cancelClickState,
            // MainActivity invalidates the login session, and the two settlement screens post
            // FinishToLoginEvent. Every branch then dismisses.
            when(mType){
                WelcomeActivity->{
                    mViewModel.cancelClickState.value = true
                    dismiss()
                }
                MainActivity->{
                    LoginStatusUtils.loginSessionInvalid()
                    dismiss()
                }
                FillInformationActivity->{
                    EventBus.getDefault().post(FinishToLoginEvent())
                    dismiss()
                }
                SelectActivity->{
                    EventBus.getDefault().post(FinishToLoginEvent())
                    dismiss()
                }
                else->dismiss()
            }
        }
    }


    private fun initViewModel() {
        mViewModel.agreeState.observe(this) {
            if (it == true) {
                // agreeState lives in the activity-scoped ViewModel, and LiveData replays its last
                // value to new observers. Clearing it to null before dismissing stops a later
                // showing of this dialog from closing at once.
                mViewModel.agreeState.value = null
                dismiss()
            }
        }
    }


    private fun setWindowConfig() {
        // Sets full width with a top value of 20. The bottom slide animation applies to every
        // origin except WelcomeActivity.
        setDialogSize(Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, top = 20)
        if (mType != WelcomeActivity){
            dialog?.window?.setWindowAnimations(R.style.dialog_bottom_bottom_style)
        }
    }


    override fun order(): Int {
        return 1
    }


    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)//按返回键不会弹失掉
        dialog?.setCanceledOnTouchOutside(false) //点击窗口外不会消失，也不会返回
        // Returns true for KEYCODE_BACK, which consumes both its down and up events. Together with
        // the two calls above, back presses and outside taps cannot close the dialog.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    /***
     * 处理spannableStringBuilder特定位置字体格式
     * @param spannableStringBuilder 需要设置样式的内容
     * @param s 原数据内容
     * @param start 目标字符串
     * @param url ClickableSpan里面的内容，点击后跳转页面的链接
     */
    private fun updateTextColorAndClick(
        spannableStringBuilder: SpannableStringBuilder,
        s: String,
        start: String,
        url: String
    ) {
        // Spans only the first occurrence of start in s and changes nothing when it is absent. For
        // example, s="读《隐私政策》" with start="《隐私政策》" gives the range 1 to 7. s must match the
        // builder's text, or the offsets land on other characters.
        if (s.contains(start)) {
            val licenseSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebActivity.startWeb(requireActivity(), url)

                }
            }
            val startIndex = s.indexOf(start)
            spannableStringBuilder.setSpan(licenseSpan, startIndex, startIndex + start.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            spannableStringBuilder.setSpan(
                ForegroundColorSpan(GlobalUtils.getColor(R.color.click_blue)),
                startIndex,
                startIndex + start.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

    }






}
