/*
 * Loads the basic chat data for a friend or room from the social service and spreads it over the
 * view model, session storage, MMKV and other managers. The flow runs in order: convert the
 * response, log the elapsed time, and build a RoomUserChatExtra. Next it stores the VIP, level and
 * head values, registers the user with RongCloud and the IM-id mapping, and pushes the bean's
 * parts into the view model's observable fields. Last, it starts the red-packet countdown, saves
 * the balance, emits the tip messages and notifies user-info observers.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.beans.ConversationBasicBean
import com.bridedor.shiyu.bean.beans.PropBean
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.beans.UserInfoChangeResult
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.BalanceUtils
import com.bridedor.shiyu.utils.PerfLogManager
import com.bridedor.shiyu.utils.SessionUtils
import com.tencent.mmkv.MMKV

suspend fun PrivateConversationViewModel.chatBasic(friendId: Long?, roomId: String?, requestBasicTs:Long) {
    val bodyRoot = socialService.chatBasic(FriendIdForm(friendId,roomId))
    val bean = bodyRoot.dataConvert<ConversationBasicBean>()
    // Elapsed time is measured from requestBasicTs, which the caller sets before the request.
    PerfLogManager.log("private_chat", "chatBasic_done", System.currentTimeMillis() - requestBasicTs, "friendId=${bean.friendUser.userId}")
    mBasicBean = bean
    // The extra data and session values come from bean.user, while the per-friend keys, the IM
    // relation and targetUserObj come from bean.friendUser.
    val friendUser = bean.user
    val data = RoomUserChatExtra(
        headPic = friendUser.headPic,
        headFrame = friendUser.headFrame,
        userId = friendUser.userId,
        nickname = friendUser.nickname,
        sex = friendUser.sex,
        userType = friendUser.userType,
        senderId = friendUser.userId,
        extraAttribute = friendUser.extraAttribute,
        age = friendUser.age,
        city = friendUser.city
    )
    // A null or empty vipType is stored as an empty string.
    if (friendUser.vipType.isNullOrEmpty()){
        SessionUtils.setVip("")
    }else{
        SessionUtils.setVip(friendUser.vipType)
    }
    // The key is the friend id followed by "level", so user 123 is stored under "123level".
    MMKV.defaultMMKV().encode("${bean.friendUser.userId}level",bean.intimate.intimateLevel)
    // The flag is true only when friendUser.vipType is non-empty.
    if (bean.friendUser.vipType.isNotEmpty()){
        MMKV.defaultMMKV().encode("${bean.friendUser.userId}vip",true)
    }else{
        MMKV.defaultMMKV().encode("${bean.friendUser.userId}vip",false)
    }
    SessionUtils.setHeaderPic(friendUser.headPic)
    SessionUtils.setHeadFrame(friendUser.headFrame)
    RongCloudManager.resetUserInfoData(data)
    HuanViewModelManager.getImUserIdWithUserIdViewModel()
        .saveRelation(bean.friendUser.userId,bean.friendUser.imUserId)
    userID = bean.friendUser.userId
    data.targetUserObj = TargetUserObj(
        headPic = bean.friendUser.headPic,
        headFrame = bean.friendUser.headFrame,
        nickname = bean.friendUser.nickname,
        sex = bean.friendUser.sex,
        userId = bean.friendUser.userId,
        userType = bean.friendUser.userType,
    )
    // The copy is taken after targetUserObj is set, so observers receive the target user too.
    userExtraData.value = data.copy()
    chatInfoData.value = bean.friendUser
    intimateData.value = bean.intimate
    bagChangeTag.value = bean.bagChange
    basicBean.value = bean
    quickReplyListData.value = bean.quickReplyTextList
    // Chat tickets go into the first count, and the second count is always 0.
    propData.value = PropBean(bean.chatTicketCnt, 0)
    mCurrentFateMatchBean = bean.redPacketTtl
    // The countdown starts only for a non-null bean with a positive TTL, and both arguments get
    // that same TTL.
    if (bean.redPacketTtl != null && bean.redPacketTtl!!.redPacketTtl > 0) {
        startRedPacketTtl(bean.redPacketTtl!!.redPacketTtl, bean.redPacketTtl!!.redPacketTtl)
    }

    BalanceUtils.saveBalance(bean.beans)
    // Each tip becomes a system message in list order, and a null list sends none.
    bean.tipsInfo?.forEach {
        sendSystemMessage(it)
    }
    val userInfoChangeResult = UserInfoChangeResult(bean.friendUser.userId)
    HuanViewModelManager.getHuanQueViewModel()
        .userInfoStatusChange.postValue(userInfoChangeResult.convertRtData())
    judgeInsertDynamicMsg(bean.postInfo)
    // Only the exact string "True" enables search, so "true" or null gives false.
    openChatSearch = bean.openChatSearch == "True"
}
