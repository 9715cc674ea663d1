/*
 * Holds view models shared across the whole app, so every screen reads and writes the same state.
 * Most are built lazily on first access; huanQueViewModel and tagManagerViewModel are built as
 * soon as the object is first touched. Several take the Application from CommonInit, so CommonInit
 * must be ready before their first use. reset() clears per-session state on the fate-match and
 * share-data models.
 */
package com.bridedor.shiyu.manager

import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.viewmodel.AnonymousVoiceViewModel
import com.bridedor.shiyu.viewmodel.AppStartViewModel
import com.bridedor.shiyu.viewmodel.ChatRoomUserInfoViewModel
import com.bridedor.shiyu.viewmodel.CommonSendMsgViewModel
import com.bridedor.shiyu.viewmodel.FamilyVoiceRoomViewModel
import com.bridedor.shiyu.viewmodel.FateMatchViewModel
import com.bridedor.shiyu.viewmodel.HuanQueViewModel
import com.bridedor.shiyu.viewmodel.ImUserIdWithUserIdViewModel
import com.bridedor.shiyu.viewmodel.PhoneCallViewModel
import com.bridedor.shiyu.viewmodel.ShareDataViewModel
import com.bridedor.shiyu.viewmodel.TagManagerViewModel
import com.bridedor.shiyu.viewmodel.VideoMatchViewModel

/**
 *共享viewmodel 生命周期跟随应用
 */
object HuanViewModelManager {
    /**
     * Built eagerly when the object is first loaded, so CommonInit must already hold the app at
     * that moment, not just when this property is read.
     */
    val huanQueViewModel = HuanQueViewModel(CommonInit.getInstance().getApp())

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still create a single
     * instance.
     */
    val phoneCallViewModel by lazy {
        PhoneCallViewModel(CommonInit.getInstance().getApp())
    }

    val mAnonymousVoiceViewModel by lazy {
        AnonymousVoiceViewModel()
    }

    //语音房逻辑控制
    val familyVoiceRoomViewModel by lazy {
        FamilyVoiceRoomViewModel()
    }

    val videoMatchViewModel by lazy { VideoMatchViewModel() }
    /**
     * Eager, but needs no Application.
     */
    val tagManagerViewModel = TagManagerViewModel()
    /**
     * 直播间相关里面需要熟悉用户
     */
    val chatRoomUserInfoViewModel by lazy {
        ChatRoomUserInfoViewModel(
            CommonInit.getInstance().getApp()
        )
    }

    /**
     * 通用发送信息消息
     */
    val commonSendMsgViewModel: CommonSendMsgViewModel by lazy {
        CommonSendMsgViewModel()
    }
    val shareDataViewModel by lazy { ShareDataViewModel(CommonInit.getInstance().getApp()) }
    val appStartViewModel by lazy { AppStartViewModel(CommonInit.getInstance().getApp()) }
    //缘订相关viewModel
    val fateMatchViewModel by lazy { FateMatchViewModel(CommonInit.getInstance().getApp()) }

    val imUserIdWithUserIdViewModel: ImUserIdWithUserIdViewModel by lazy {
        ImUserIdWithUserIdViewModel(CommonInit.getInstance().getApp())
    }

    // 调用处按 getXxx() 取
    @JvmName("huanQueViewModelFn") fun getHuanQueViewModel() = huanQueViewModel
    /**
     * The JvmName renames avoid a JVM signature clash with the property's generated getter of the
     * same name.
     */
    @JvmName("phoneCallViewModelFn") fun getPhoneCallViewModel() = phoneCallViewModel
    @JvmName("familyVoiceRoomViewModelFn") fun getFamilyVoiceRoomViewModel() = familyVoiceRoomViewModel
    @JvmName("chatRoomUserInfoViewModelFn") fun getChatRoomUserInfoViewModel() = chatRoomUserInfoViewModel
    @JvmName("shareDataViewModelFn") fun getShareDataViewModel() = shareDataViewModel
    @JvmName("appStartViewModelFn") fun getAppStartViewModel() = appStartViewModel
    @JvmName("imUserIdWithUserIdViewModelFn") fun getImUserIdWithUserIdViewModel() = imUserIdWithUserIdViewModel

    /**
     * Reading fateMatchViewModel and shareDataViewModel here creates them if no one has used them
     * yet.
     */
    fun reset() {
        singleReset { fateMatchViewModel.reset() }
        shareDataViewModel.blackUserChangeBean.value = null
    }

    /**
     * Swallows any Exception after printing it, so a failing fate-match reset does not stop the
     * blacklist value from being cleared.
     */
    private fun singleReset(callBack: () -> Unit) {
        try {
            callBack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
