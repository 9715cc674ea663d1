/*
 * Loads the user's message settings from the social service and sends partial updates back,
 * exposing the loaded bean as LiveData. Each change to queryState re-runs the fetch through
 * switchMap. Both update methods build a SettingForm from whichever arguments the caller passes
 * and set queryState to REFRESH once the call returns, which triggers a reload. Failures that are
 * not ResponseError show a network-error toast.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.bean.beans.MessageSettingBean
import com.bridedor.shiyu.bean.forms.SettingForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class MessageSettingViewModel : BaseViewModel() {
    /**
     * Each new queryState value starts a fresh liveData block, and that block emits the converted
     * bean. The loading indicator is shown only when the value is INIT, so reloads after an update
     * happen without it.
     */
    val settingResult = queryState.switchMap {
        liveData {
            request({
                val bean = Requests.create(SocialService::class.java).settings()
                    .dataConvert<MessageSettingBean>()
                emit(bean)
            }, {
                // ResponseError failures get no toast here; only other failures, such as
                // connection errors, show the retry message.
                if (it !is ResponseError) {
                    ToastUtils.show("网络异常，请重试~！")
                }
            }, showLoading = it == QueryType.INIT)
        }
    }


    /**
     * Covers the call, fee, red-packet and matching settings; redRedPacket is sent as the form's
     * redPacketMsg field.
     */
    fun updateSetting2(
        msgRemind: String? = null,
        voiceAnswer: String? = null,
        voiceFee: String? = null,
        videoAnswer: String? = null,
        videoFee: String? = null,
        redRedPacket: String? = null,
        msgFee: String? = null,
        fateMatch: String? = null
    ) {
        viewModelScope.launch {
            request({
                val settings = SettingForm(
                    msgRemind = msgRemind,
                    voiceAnswer = voiceAnswer,
                    voiceFee = voiceFee,
                    videoAnswer = videoAnswer,
                    videoFee = videoFee,
                    redPacketMsg = redRedPacket,
                    msgFee = msgFee,
                    fateMatch = fateMatch
                )
                Requests.create(SocialService::class.java).updateSettings(settings).dataConvert()
                // If updateSettings or dataConvert throws, this line is skipped, so the settings
                // reload only after a successful update.
                queryState.value = QueryType.REFRESH
            }, {
                if (it !is ResponseError) {
                    ToastUtils.show("网络异常，请重试~！")
                }
            })
        }
    }


    /**
     * Covers the private-message and notification settings; privateMsgFee is the only numeric
     * field, and every other setting here is passed as a string.
     */
    fun updateSetting(
        privateMsgFee: Int? = null,
        foldMsg: String? = null,
        answer: String? = null,
        privateMsgRemind: String? = null,
        followRemind: String? = null
    ) {
        viewModelScope.launch {
            request({
                val settings = SettingForm(
                    privateMsgFee = privateMsgFee,
                    foldMsg = foldMsg,
                    answer = answer,
                    privateMsgRemind = privateMsgRemind,
                    followRemind = followRemind
                )
                Requests.create(SocialService::class.java).updateSettings(settings).dataConvert()
                queryState.value = QueryType.REFRESH
            }, {
                if (it !is ResponseError) {
                    ToastUtils.show("网络异常，请重试~！")
                }
            })
        }
    }
}
