/*
 * Lets the UI edit the user's profile. Each public method launches a coroutine in viewModelScope,
 * calls a UserService endpoint through the request helper, unwraps the reply with dataConvert and
 * posts the outcome to a LiveData field. publishState and deleteVideoResult write their Boolean
 * LiveData on both the success and failure paths, so observers learn either result. Saving basic
 * or header info chains into getBasicInfo, which refreshes basicInfo and the session header
 * picture. A header save may first show a dialog, depending on a flag in the reply.
 */
package com.bridedor.shiyu.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.BasicStatusBean
import com.bridedor.shiyu.bean.beans.EditPagerInfo
import com.bridedor.shiyu.bean.beans.ManagerInfo
import com.bridedor.shiyu.bean.forms.AliRealNameBean
import com.bridedor.shiyu.bean.forms.AliRealResultForm
import com.bridedor.shiyu.bean.forms.AliZRForm
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.bean.forms.PublishStateForm
import com.bridedor.shiyu.bean.forms.RealNameBeanAli
import com.bridedor.shiyu.bean.forms.UpdateUserInfoForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.PhotoPickerUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import kotlinx.coroutines.launch

class EditInfoViewModel: BaseViewModel() {

    /**
     * Created lazily on the first request, then shared by every method here.
     */
    private val userService by lazy { Requests.create(UserService::class.java) }
    val basicInfo by lazy { MutableLiveData<EditPagerInfo>() }
    val basicOptionsList by lazy { MutableLiveData<List<BasicStatusBean>>() }
    val realAuthZrInfoDataResult by lazy { MutableLiveData<AliRealNameBean>() }

    val realAuthZrInfoData by lazy { MutableLiveData<RealNameBeanAli>() }
    val publisStateResult by lazy { MutableLiveData<Boolean>() }
    val deleteVideoResult by lazy { MutableLiveData<Boolean>() }
    fun publishState(form: PublishStateForm){
        // The content is normalised before the coroutine starts, so the form sent already has
        // blank lines removed.
        form.content = newLineFilter(form.content)
        viewModelScope.launch {
            request({
                val result = userService.publishState2(form)
                dataConvert<EmptyForm>(result)
                // This line runs only if dataConvert returns normally; otherwise the second lambda
                // posts false.
                publisStateResult.value = true

            },{
                publisStateResult.value = false
            })
        }
    }
    fun deleteVideoResult(){
        viewModelScope.launch {
            request({
                val result = userService.deleteVideoEdit(EmptyForm())
                dataConvert<EmptyForm>(result)
                // Same pattern as publishState, but with showLoading enabled for the duration of
                // the call.
                deleteVideoResult.value = true

            },{
                deleteVideoResult.value = false
            }, showLoading = true )

        }
    }

    // Drops blank lines; every remaining line ends with a newline
    private fun newLineFilter(content: String): String {
        if (TextUtils.isEmpty(content)) {
            return content
        }
        var strResult = content
        // Text with no newline is returned unchanged, so "ab" gets no trailing newline, while
        // "a\n\nb" becomes "a\nb\n".
        if (strResult.contains("\n")) {
            val split = strResult.split("\n")
            if (!split.isNullOrEmpty()) {
                val strB = StringBuffer()
                split.forEach {
                    if (!TextUtils.isEmpty(it)) {
                        strB.append(it + "\n")
                    }
                }
                strResult = strB.toString()
            }
        }
        return strResult
    }


    fun getZRAutoResult(mAliRealResultForm:AliRealResultForm){
        viewModelScope.launch {
            request({
                val result = userService.getRealHeadResult(mAliRealResultForm)
                realAuthZrInfoDataResult.value = dataConvert(result)
            },{
            }, showLoading = true )
        }
    }


    fun getZRAuto(metaInfo:String){
        viewModelScope.launch {
            request({
                val result = userService.getRealHeadToken(AliZRForm(metaInfo))
                realAuthZrInfoData.value = dataConvert(result)
            },{
                // On failure only a toast is shown, and realAuthZrInfoData is left untouched.
                ToastUtils.show("获取认证信息失败，请重试")
            }, showLoading = true )
        }
    }


    fun queryBasicOptionsList(type : String){
        viewModelScope.launch {
            val jsonParams = JSONObject()
            // The requested type is sent to the endpoint under the key "mean".
            jsonParams.put("mean",type)
            request({
                val result = userService.reportTypeList(jsonParams)
                val data = dataConvert<RootListData<ManagerInfo>>(result)
                // Each ManagerInfo maps to one BasicStatusBean built from its key, name and value,
                // in the same order.
                val transform = data.list.map {
                    BasicStatusBean(
                        it.itemKey,
                        it.itemName,
                        it.itemValue
                    )
                }
                basicOptionsList.value = transform.toMutableList()
            })
        }
    }

    fun getBasicInfo(){
        viewModelScope.launch {
            request({
                val result = userService.editBasic()
                val info = dataConvert<EditPagerInfo>(result)
                // The session header picture is stored before basicInfo is posted, so observers
                // that read SessionUtils already see the new value.
                SessionUtils.setHeaderPic(info.headVO.infoVO.headPic)
                basicInfo.value = info
            })
        }
    }

    fun updateBasicInfo(form: UpdateUserInfoForm){
        viewModelScope.launch {
            request({
                val result = userService.updateUserInfo(form)
                dataConvert<Any?>(result)
                // getBasicInfo launches its own coroutine and returns at once, so the toast
                // appears before the refreshed info arrives.
                getBasicInfo()
                ToastUtils.show("保存成功")
            })
        }
    }

    fun updateHeaderInfo(form: UpdateUserInfoForm){
        viewModelScope.launch {
            request({
                val result = userService.updateUserHeadPic(form)
                val data = dataConvert<Map<String, Any?>>(result)
                val reUploadTips = data["reUploadTips"]
                // This is an exact match against the string "True"; null, any other text or a
                // Boolean true all take the else branch.
                if (reUploadTips == "True") {
                    // The dialog opens on the current top activity. One callback refreshes the
                    // info and confirms the save, and the other reopens the avatar picker.
                    MyAlertDialog(
                        ActivityUtils.getTopActivity()
                    ).showAlertWithOKAndCancel(
                        "头像与真人验证照片不一致，真人认证已失效。" +
                                "若要恢复真人认证，请重新上传本人照片。",
                        MyAlertDialog.MyDialogCallback(
                            {
                                getBasicInfo()
                                ToastUtils.show("保存成功")
                            },
                            { PhotoPickerUtils.pickerAvatarMode(ActivityUtils.getTopActivity()) }
                        ),
                        "温馨提示", "重新上传",
                        "我知道了"
                    )
                } else {
                    getBasicInfo()
                    ToastUtils.show("保存成功")
                }
            })
        }
    }
}
