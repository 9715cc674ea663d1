/*
 * Backs the greeting screens: each public method launches a coroutine in viewModelScope and hands
 * request a load lambda plus an error lambda, so work stops when the ViewModel is cleared. The
 * MutableLiveData fields replay their latest value to new observers, while the UnPeekLiveData and
 * MutableResult fields do not, which suits one-shot events. Both add methods share the adding
 * flag, so only one add is in flight at a time. checkRealDialog reads the cached home info, so it
 * can only return true after greetHomeInfoResult holds a value.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.bean.beans.FastReplyBean
import com.bridedor.shiyu.bean.beans.GreetHomeInfo
import com.bridedor.shiyu.bean.beans.GreetInfoBean
import com.bridedor.shiyu.bean.beans.GreetPicInfoBean
import com.bridedor.shiyu.bean.beans.LevelBoxInfo
import com.bridedor.shiyu.bean.beans.LevelBoxInfo2
import com.bridedor.shiyu.bean.beans.QuickReplyBean
import com.bridedor.shiyu.bean.beans.SingleGreet
import com.bridedor.shiyu.net.RetrofitClient
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.launch

class GreetViewModel : BaseViewModel() {

    // 防止重复提交添加请求
    internal var adding = false

    internal val service: SocialService by lazy { RetrofitClient.create(SocialService::class.java) }

    val hotTextData: MutableLiveData<FastReplyBean> by lazy { MutableLiveData() }
    val greetTextData: MutableLiveData<FastReplyBean> by lazy { MutableLiveData() }
    val greetVoiceData: MutableLiveData<GreetInfoBean> by lazy { MutableLiveData() }
    val greetPicData: MutableLiveData<GreetInfoBean> by lazy { MutableLiveData() }
    val editSuccessFlag: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val editNewSuccessFlag: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val delSuccessFlag: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val greetHomeInfoResult: MutableLiveData<GreetHomeInfo> by lazy { MutableLiveData() }
    val levelBoxResult: UnPeekLiveData<LevelBoxInfo> by lazy { UnPeekLiveData() }
    val greetFastPicData: MutableLiveData<Root<List<GreetPicInfoBean>>> by lazy { MutableLiveData() }
    val intIshowData: MutableLiveData<Int> by lazy { MutableLiveData() }

    // 修改dismiss状态
    val editDismissFlag: MutableResult<Boolean> by lazy { MutableResult() }

    // 快捷回复的文字数据
    val fastReplyTxtData: MutableResult<QuickReplyBean> by lazy { MutableResult() }
    // 热门打招呼的文字数据
    val hotReplyTxtData: MutableResult<QuickReplyBean> by lazy { MutableResult() }

    // 快捷回复的语音数据
    val fastReplyVoiceData: MutableResult<SingleGreet> by lazy { MutableResult() }
    // 快捷回复的图片数据
    val fastReplyPicData: MutableResult<SingleGreet> by lazy { MutableResult() }

    // 新的图片
    val fastReplyNewPicData: MutableResult<GreetPicInfoBean> by lazy { MutableResult() }
    // 等级礼包信息
    val levelBoxData: MutableResult<LevelBoxInfo2> by lazy { MutableResult() }

    /**
     * fid defaults to 0, unlike getLevelBoxInfo, where the caller must pass it even if it is null.
     */
    fun getLevelBox(fid: Long? = 0) {
        viewModelScope.launch {
            request(
                { loadLevelBox(fid) },
                { levelBoxError(it) }
            )
        }
    }

    /**
     * 获取打招呼首页
     */
    fun getGreetHomeInfo() {
        viewModelScope.launch {
            request(
                { loadGreetHomeInfo() },
                { onLoadGreetHomeInfoFailure(it) }
            )
        }
    }

    fun getLevelBoxInfo(fid: Long?) {
        viewModelScope.launch {
            request(
                { loadLevelBoxInfo(fid) },
                { levelBoxInfoError(it) }
            )
        }
    }

    fun getGreetTextList() {
        viewModelScope.launch {
            request(
                { loadGreetTextList() },
                { greetTextListError(it) }
            )
        }
    }

    fun getHotTextList() {
        viewModelScope.launch {
            request(
                { loadHotTextList() },
                { hotTextListError(it) }
            )
        }

    }

    /**
     * 获取打招呼的图片列表
     */
    fun getGreetPicList() {
        viewModelScope.launch {
            request(
                { loadGreetPicList() },
                { greetPicListError(it) }
            )
        }
    }

    /**
     * The flag is checked and set on the calling thread before launch, so a quick double tap
     * returns at the check instead of starting a second request.
     */
    fun greetAdd(type: String = "", content: String) {

        if (adding) return

        adding = true
        viewModelScope.launch {
            // This call passes a third lambda, unlike the load-only methods; it runs
            // clearGreetAdding, the only follow-up step that this class gives the text add.
            request(
                { addGreetContent(content) },
                { addGreetError(it) },
                {
                    clearGreetAdding()
                }
            )
        }
    }

    fun greetNewAdd(type: String = "", content: String) {

        if (adding) return

        adding = true

        // Same guard as greetAdd, but the work and the third lambda go through the greetNewAdd
        // one-argument overload and greetNewAddDone.
        viewModelScope.launch {
            request(
                { greetNewAdd(content) },
                { greetNewAddError(it) },
                {
                    greetNewAddDone()
                }
            )
        }

    }

    fun greetUpdate(cfgId: Int, content: String) {
    }

    /**
     * delGreet and delNewGreet differ only in which delete request and failure handler they pass.
     */
    fun delGreet(id: Int) {
        viewModelScope.launch {
            request(
                { delGreetRequest(id) },
                { onDelGreetFailure(it) }
            )
        }
    }

    fun delNewGreet(id: Int) {
        viewModelScope.launch {
            request(
                { delNewGreetRequest(id) },
                { onDelNewGreetFailure(it) }
            )
        }
    }

    /**
     * 未完成真人认证时弹窗提示，已认证返回 true
     */
    fun checkRealDialog(): Boolean {
        // A null value, meaning home info has not loaded yet or failed to load, counts as not
        // verified and still shows the dialog.
        if (greetHomeInfoResult.value?.realPerson == true) {
            return true
        }
        // The dialog is built on whichever activity is on top when this is called. Both callbacks
        // are empty, so neither button does any extra work here.
        MyAlertDialog(ActivityUtils.getTopActivity(), false).showAlertWithOKAndCancel(
            "请先完成真人认证",
            MyAlertDialog.MyDialogCallback(
                { },
                { }
            ), "提示", "去认证", "取消"
        )
        // Callers should stop their action on false. The dialog only shows the prompt.
        return false
    }
}
