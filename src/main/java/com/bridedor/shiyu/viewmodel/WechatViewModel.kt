/*
 * Converts WeChat SDK responses from the callback screens into EventBus events, then sets finish
 * so the screen can close. onEntryResp handles auth and share results. onPayEntryResp maps a
 * payment result to a PayResult. Both set finish in every case, including responses that match no
 * branch.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.events.PayResultEvent
import com.bridedor.shiyu.bean.events.ShareSuccessEvent
import com.bridedor.shiyu.bean.events.WeiXinAuthFailEvent
import com.bridedor.shiyu.bean.events.WeiXinCodeEvent
import com.bridedor.shiyu.constant.PayResult
import com.bridedor.shiyu.utils.ToastUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.EventBus

/**
 * 微信回调页（wxapi）的处理：授权、分享、支付的结果转成事件，处理完关闭回调页
 */
class WechatViewModel : BaseViewModel() {

    val finish = MutableLiveData<Boolean>()

    /**
     * 授权成功发 WeiXinCodeEvent（登录页 / 提现绑定用 code 换登录或绑定），失败发 WeiXinAuthFailEvent；分享成功发 ShareSuccessEvent
     */
    fun onEntryResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(WeiXinCodeEvent(resp.code))
            } else {
                // A user cancel gets no toast but still posts WeiXinAuthFailEvent, so a waiting
                // screen stops either way.
                if (resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) ToastUtils.show("微信授权失败")
                EventBus.getDefault().post(WeiXinAuthFailEvent())
            }
        } else if (resp?.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(ShareSuccessEvent())
        }
        finish.value = true
    }

    fun onPayEntryResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any code other than OK or user cancel, e.g. ERR_COMM, is reported as a failure.
            val result = when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> PayResult.PAY_SUCCESS
                BaseResp.ErrCode.ERR_USER_CANCEL -> PayResult.PAY_CANCEL
                else -> PayResult.PAY_FAIL
            }
            EventBus.getDefault().post(PayResultEvent(result, "WXPayApp"))
        }
        finish.value = true
    }
}
