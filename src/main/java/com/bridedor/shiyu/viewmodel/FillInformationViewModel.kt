/*
 * Backs the profile form shown after first login. getRandomNickname fills nicknameData from the
 * server. uploadHead sends the chosen image to OSS and posts the resulting address into
 * headerPicData. updateInformation submits the form, rewrites the stored session as registered and
 * connects to RongCloud. updateSuccess tells the screen how the submission ended.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.forms.SexForm
import com.bridedor.shiyu.bean.forms.UpdateInformationForm
import com.bridedor.shiyu.database.table.Session
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.manager.aliyunoss.OssUpLoadManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import kotlinx.coroutines.launch
import java.util.Date

/**
 * 首次登录后填写资料（头像、性别、昵称、生日、邀请码）并完成注册
 */
class FillInformationViewModel : BaseViewModel() {

    private val userService by lazy { Requests.create(UserService::class.java) }

    val loginStatus = MutableLiveData<Boolean>()

    // 随机昵称
    val nicknameData = MutableLiveData<String>()

    // 昵称是否为用户手动填写
    var nicknameManual = false

    val nicknameEnable = MutableLiveData<Boolean>()

    val birthdayData = MutableLiveData<Date>()

    // 头像地址（上传后的网址或会话里的头像）
    val headerPicData = MutableLiveData<String>()

    val uploadHeadState = MutableLiveData<Boolean?>()

    val certainSexData = MutableLiveData<Boolean?>()

    val currentStatus = MutableLiveData<String>()

    // 注册完成
    val updateSuccess = MutableLiveData<Boolean>()

    fun getRandomNickname(sex: String) {
        viewModelScope.launch {
            request({
                // The result replaces nicknameData whether or not the user has typed a name;
                // nicknameManual is not checked here.
                nicknameData.value = userService.getRandomNickName(SexForm(sex)).dataConvert().nickname
            })
        }
    }

    /**
     * 上传选好的头像到 OSS，成功后得到头像网址
     */
    fun uploadHead(path: String) {
        // Both branches use postValue, which works from whatever thread runs the upload callback.
        OssUpLoadManager.uploadFiles(listOf(path), "usr/head") { code, result ->
            val url = result?.firstOrNull()
            // Success needs code 1 and at least one address; a null or empty result counts as a
            // failure even when code is 1.
            if (code == 1 && url != null) {
                headerPicData.postValue(url)
            } else {
                ToastUtils.show("上传失败，请稍后重试")
                // Reposting the current address notifies observers even on failure, so the screen
                // can end its upload state and show the previous picture again.
                headerPicData.postValue(headerPicData.value)
            }
        }
    }

    /**
     * 提交注册资料；成功后会话记为已完成注册并连接融云
     */
    fun updateInformation(headPic: String?, sex: String?, nickname: String, inviteCode: String?, birthday: String?) {
        // The session is read before launching, so the form uses the session as it was at the
        // call; with none stored, a default Session supplies loginType and uid.
        val session = SessionUtils.getCurrentSession() ?: Session()
        viewModelScope.launch {
            request({
                userService.updateInformation(
                    UpdateInformationForm(
                        nickname = nickname,
                        birthDate = birthday,
                        sex = sex,
                        inviteCode = inviteCode,
                        headPic = headPic,
                        loginType = session.loginType,
                        uid = session.uid
                    )
                ).dataConvert()
                // The copy keeps every other session field. A null headPic keeps the old picture,
                // and a null sex is stored as an empty string.
                SessionUtils.saveSession(
                    session.copy(
                        regComplete = true,
                        nickname = nickname,
                        sex = sex.orEmpty(),
                        headPic = headPic ?: session.headPic
                    )
                )
                // The connection starts only after the session is saved with regComplete, the same
                // condition saveLoginSession uses to connect.
                RongCloudManager.connectRongCloudServerWithComplete(null, true)
                updateSuccess.value = true
            }, {
                // No form field is reset on failure, so the user's input stays for another try.
                updateSuccess.value = false
            })
        }
    }
}
