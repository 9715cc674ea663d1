/*
 * Runs a real-person face check for the user. Once the agreement is ticked, or accepted in a
 * dialog, the view model is asked for face-verification credentials. The observer on
 * realAuthZrHsInfoData hands those credentials to the face-liveness SDK, which signs in and then
 * starts face capture. When capture ends, the SDK token goes back through the view model, and the
 * observer on realAuthZrInfoDataResult either shows success and closes the screen or shows
 * failure. All observers and click handlers are wired in initViews, before any request can be
 * made.
 */
package com.bridedor.shiyu.realname

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bytedance.labcv.bytedcertsdk.callback.SDKCallBack
import com.bytedance.labcv.bytedcertsdk.manager.BytedFaceLiveManager
import com.bytedance.labcv.bytedcertsdk.model.CertConfig
import com.bridedor.shiyu.base.BaseVMActivity
import com.bridedor.shiyu.base.dialog.LoadingDialog
import com.bridedor.shiyu.base.dialog.RealSafeDialog
import com.bridedor.shiyu.bean.forms.AliRealResultForm
import com.bridedor.shiyu.bean.forms.AliRealResultHSForm
import com.bridedor.shiyu.interfaces.routerservice.IRealNameService
import com.bridedor.shiyu.realname.net.viewModel.RealPersonViewModel
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.ui.dialog.UpdateHeaderTipsDialog
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.PhotoPickerUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.EditInfoViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.tuowan.yeliao.realname.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * desc   : 真人认证
 */

@Route(path = "/realname/activity/RealHeadActivity")
class RealHeadActivity : BaseVMActivity<RealPersonViewModel>() {
    private val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    private val mEditInfoViewModel: EditInfoViewModel by viewModels()
    private var mRealNameService: IRealNameService? = null
    var loading: LoadingPopupView? = null
    /**
     * Created on first access; its callback opens the avatar picker through PhotoPickerUtils.
     */
    private val mUpdateHeaderTipsDialog: UpdateHeaderTipsDialog by lazy {
        UpdateHeaderTipsDialog {
            PhotoPickerUtils.pickerAvatarMode(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_realhead
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        // Built once here, without a shadow background, and reused by both commit paths.
        loading = XPopup.Builder(this).hasShadowBg(false).asLoading("正在加载中...")

        // This carries the final verdict from the view model. Only a true result closes the
        // activity, so a failure leaves the user on this screen to try again.
        mViewModel.realAuthZrInfoDataResult
            .observe(this@RealHeadActivity, Observer { bean ->
                if (bean.result) {
                    ToastUtils.show("真人认证成功")
                    finish()
                } else {
                    ToastUtils.show("真人认证失败")
                }
            })
        mViewModel.realAuthZrHsInfoData.observe(this@RealHeadActivity, Observer {
            // The SDK is given the session token and access keys first. Face capture is started
            // only inside this callback, so it never runs before the keys are set.
            BytedFaceLiveManager.getInstance().setSignAccessKeySecretAccessKey(
                this, it.sessionToken, it.accessKeyId,
                it.secretAccessKey, object : SDKCallBack.StringResultCallback {
                    override fun onResultFinish(p0: String?) {
                        // CertConfig is built from three fixed flags. The completion lambda does
                        // not read its three arguments; it always reports the same bytedToken with
                        // an empty second field, and the verdict comes from the response observed
                        // above.
                        BytedFaceLiveManager.getInstance().startFaceCert(
                            this@RealHeadActivity, CertConfig(true, false, true),
                            it.bytedToken, it.clientConfig
                        ) { b, s, s2 ->
                            mViewModel.getZRAutoHSResult(
                                AliRealResultHSForm(
                                    it.bytedToken, ""
                                )
                            )
                        }
                    }
                })

        })
        findViewById<ImageView>(R.id.ivback).onClickNew {
            finish()
        }

        findViewById<TextView>(R.id.btnCommit).onClickNew {
            // The selected state of the agreement image serves as the consent flag. When it is not
            // selected, the dialog below asks for consent, and its right button starts the same
            // request.
            if (findViewById<ImageView>(R.id.iv_agreement).isSelected) {
                // The loading popup is shown for a fixed two seconds in its own coroutine,
                // independent of when getHSZRAuto returns.
                lifecycleScope.launch {
                    loading?.show()
                    // 延迟 2 秒
                    delay(2000)
                    loading?.dismiss()
                }
                mViewModel.getHSZRAuto()
            } else {
                val dialog = RealSafeDialog.newInstance("我已阅读并同意《真人实名认证协议》")
                dialog.setClick(object : RealSafeDialog.onRightClick {
                    override fun onClick() {
                        lifecycleScope.launch {
                            loading?.show()
                            // 延迟 2 秒
                            delay(2000)
                            loading?.dismiss()
                        }
                        mViewModel.getHSZRAuto()
                    }
                })
                dialog.show(supportFragmentManager, "mRealSafeDialog")
            }
        }

        findViewById<ImageView>(R.id.iv_agreement).onClickNew {
            // Flips the selected flag that the commit button reads.
            findViewById<ImageView>(R.id.iv_agreement).let { it.isSelected = !it.isSelected }
        }
        val str = "我已阅读并同意火山引擎采集我的面部信息并与头像对比， 详见《真人实名认证协议》"
        // Both spans run from offset 29 to the end of str, so the link and its colour cover the
        // same range. Editing str means updating that start offset in both calls.
        var span = SpannableStringBuilder(str)
        // 从第 29 个字符（《真人实名认证协议》）起设置可点击的协议链接
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.startWeb(this@RealHeadActivity, "https://cdn.app.example/web/rule/real_sy.html")
            }

            // Keeps the default link styling from super, then forces an underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }, 29, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        span.setSpan(
            ForegroundColorSpan(
                GlobalUtils.formatColor("#44B7FF")
            ), 29, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the text
        // would only be styled.
        findViewById<TextView>(R.id.tv_agree).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_agree).text = span

    }

    override fun onDestroy() {
        super.onDestroy()
        // The service is nullable, so release runs only if it was assigned.
        mRealNameService?.release()
    }

    /**
     * 获取认证结果
     */
    private fun getrealNameResult(cid: String) {
        // The result arrives later through realAuthZrInfoDataResult, not as a return value.
        val form = AliRealResultForm(cid)
        mViewModel.getZRAutoResult(form)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
