/*
 * Loads a paged list of users for a home tab from one of three endpoints, chosen by a type code,
 * and turns each page into typed rows. On first pages it also splices family rows and a single
 * banner row into the user rows. Pages and errors are published on dataList, and the server's
 * vertical flag is published on showType. offset and currentList are shared across pages: any
 * query other than LOAD_MORE resets them, and each later page is filtered against the users
 * already kept, so LOAD_MORE only makes sense after an earlier query. The greeting and chat-up
 * methods call social endpoints, send text, voice, picture or gift messages through
 * RongCloudManager, and report outcomes on the shared data view models.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.ChatUpInfo
import com.bridedor.shiyu.bean.beans.EldUserInfo
import com.bridedor.shiyu.bean.beans.GreetChangeBean
import com.bridedor.shiyu.bean.beans.GreetMessageInfo
import com.bridedor.shiyu.bean.beans.HomeNearbyListData2
import com.bridedor.shiyu.bean.beans.MultiBean
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.SendGiftResult
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.bean.forms.NearbyForm
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.HomeService
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertListError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.removeDuplicate
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.SendMessageUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import kotlinx.coroutines.launch

class EldHomeTabViewModelNew : BaseViewModel() {

    /**
     * Both services are created by Requests on first use and then reused for the life of the view
     * model.
     */
    private val service : HomeService by lazy { Requests.create(HomeService::class.java) }
    private val socialService : SocialService by lazy { Requests.create(SocialService::class.java) }

    /**
     * Set from nearbyData.vertical on every query except LOAD_MORE, so a later page never changes
     * it.
     */
    val showType : MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * Each value carries clear = true for every query but LOAD_MORE, the server's hasMore flag and
     * the page's rows. A failure carries convertListError output instead.
     */
    val dataList : MutableLiveData<ReactiveData<RootListData<MultiBean>>> by lazy { MutableLiveData() }
    /**
     * Counts raw items received from the server, including ones later filtered as duplicates, and
     * is sent as the start of the next page. Two pages of 20 give 40 even if 3 users in the second
     * page were dropped.
     */
    var offset = 0
    /**
     * Every user kept since the last reset. Later pages are checked against it, and all three
     * query types share the same list.
     */
    private val currentList = mutableListOf<EldUserInfo>()
    /**
     * Clears currentList before any coroutine starts. A NearBy query with a null location, a null
     * type code or an unknown type code makes no request, and dataList is left unchanged. NearBy
     * always passes "True" as hasPosition.
     */
    fun queryData( queryType: QueryType, typeCode: String? , loc: AMapLocation?) {
        if (queryType != QueryType.LOAD_MORE) {
            currentList.clear()
        }
        when (typeCode) {
            "NearBy" -> loc?.let {
                queryNearbyData(queryType,loc,"True")
            }
            "RecentUser" -> queryNewUserData(queryType)
            "Recommend" -> queryRecommendUserData(queryType)
        }
    }


    private fun queryNearbyData(
        queryType: QueryType,
        loc: AMapLocation?,
        hasPosition: String = "False"
    ) {
        // The reset runs inside the coroutine, so offset is zero before the form is built.
        viewModelScope.launch {
            if (queryType != QueryType.LOAD_MORE) {
                offset = 0
                currentList.clear()
            }
            // The success block builds and publishes the page. The error block publishes a list
            // error for the same queryType. The last argument is true only for INIT queries.
            request({

                val res = service.getEldNearByV2(
                    NearbyForm(offset, loc?.latitude, loc?.longitude, loc?.province, loc?.city, loc?.district, hasPosition)
                )
                val nearbyData: HomeNearbyListData2<EldUserInfo> = dataConvert(res)
                if (queryType != QueryType.LOAD_MORE) {
                    showType.value = nearbyData.vertical
                    // Clears again after the response, so a first page is checked against an empty
                    // list even if another page was added while this request was in flight.
                    currentList.clear()
                }
                // Only the users left after removeDuplicate against currentList become rows and
                // are remembered.
                val nearbyList = nearbyData.list.removeDuplicate(currentList)
                currentList.addAll(nearbyList)
                // Advances by the full server list, not by nearbyList, so filtered users still
                // move the page forward.
                offset += nearbyData.list.size
                // item types: 1 user, 2 banner, 3 family
                val multiList = mutableListOf<MultiBean>()
                nearbyList.forEach {
                    multiList.add(MultiBean(1, it))
                }
                if (queryType != QueryType.LOAD_MORE) {

                    //家庭
                    var index = 3
                    // Family rows land at 3, 7, 11 and so on. Each step adds 4, and each insert
                    // shifts later rows, so three user rows sit between family rows. With only 2
                    // user rows, index 3 is past the end, so every family row is appended.
                    nearbyData.familyList?.forEach {
                        if (index <= multiList.size) {
                            multiList.add(index, MultiBean(3, it))
                        } else {
                            multiList.add(MultiBean(3, it))
                        }
                        index += 4
                    }


                    // In this method the banner is placed after the family rows, so
                    // BANNER_POSITION counts them too. With 10 users and families at 3 and 7, the
                    // banner takes 6 and pushes that family to 8. The whole adList goes into one
                    // row.
                    nearbyData.adList?.let {
                        if (it.isNotEmpty()) {
                            if (multiList.size > BANNER_POSITION) {
                                multiList.add(BANNER_POSITION, MultiBean(2, it))
                            } else {
                                multiList.add(MultiBean(2, it))
                            }
                        }
                    }
                }
                val result = RootListData(
                    clear = queryType != QueryType.LOAD_MORE,
                    hasMore = nearbyData.hasMore,
                    list = multiList
                )
                dataList.value = convertRtData(result)

            }, { err ->
                dataList.value = convertListError(err,queryType)
            }, null,queryType == QueryType.INIT)
        }
    }


    /**
     * Resets offset but not currentList, so a first page relies on queryData having cleared the
     * list before launch. No second clear follows the response.
     */
    private fun queryNewUserData(
        queryType: QueryType
    ) {
        viewModelScope.launch {
            if (queryType != QueryType.LOAD_MORE) {
                offset = 0
            }
            request({
                // Only the offset is sent. There is no location or position flag.
                val res = service.getNewUserListV3(
                    NearbyForm(offset)
                )
                val nearbyData: HomeNearbyListData2<EldUserInfo> = dataConvert(res)
                if (queryType != QueryType.LOAD_MORE) {
                    showType.value = nearbyData.vertical
                }
                val nearbyList = nearbyData.list.removeDuplicate(currentList)
                currentList.addAll(nearbyList)

                offset += nearbyData.list.size
                val multiList = mutableListOf<MultiBean>()
                nearbyList.forEach {
                    multiList.add(MultiBean(1, it))
                }
                if (queryType != QueryType.LOAD_MORE) {
                    // The banner goes in before the family rows here, so it is placed among user
                    // rows only: at index 6 when there are more than 6 users, otherwise at the
                    // end.
                    nearbyData.adList?.let {
                        if (it.isNotEmpty()) {
                            if (multiList.size > BANNER_POSITION) {
                                multiList.add(BANNER_POSITION, MultiBean(2, it))
                            } else {
                                multiList.add(MultiBean(2, it))
                            }
                        }
                    }
                    //家庭
                    var index = 0
                    // Family items are placed after the banner step, whether or not adList has
                    // entries. The index goes 3, 6, 9, and each insert shifts later
                    // rows, so two rows sit between family items. A family at 3 pushes the
                    // banner from 6 to 7.
                    nearbyData.familyList?.forEach {
                        index += 3
                        if (index <= multiList.size) {
                            multiList.add(index, MultiBean(3, it))
                        } else {
                            multiList.add(MultiBean(3, it))
                        }
                    }
                }
                val result = RootListData(
                    clear = queryType != QueryType.LOAD_MORE,
                    hasMore = nearbyData.hasMore,
                    list = multiList
                )
                dataList.value = convertRtData(result)

            }, {
                // Same error path as the nearby query, so a failed LOAD_MORE reports its own
                // queryType.
                dataList.value = convertListError(it,queryType)
            },null,queryType == QueryType.INIT)
        }
    }

    /**
     * Same flow as queryNewUserData against the recommend endpoint: offset resets in the
     * coroutine, and currentList relies on queryData's clear.
     */
    private fun queryRecommendUserData(
        queryType: QueryType
    ) {
        viewModelScope.launch {
            if (queryType != QueryType.LOAD_MORE) {
                offset = 0
            }
            request({
                val res = service.getEldRecommendV2(
                    NearbyForm(offset)
                )
                val nearbyData: HomeNearbyListData2<EldUserInfo> = dataConvert(res)
                if (queryType != QueryType.LOAD_MORE) {
                    showType.value = nearbyData.vertical
                }
                val nearbyList = nearbyData.list.removeDuplicate(currentList)
                currentList.addAll(nearbyList)

                offset += nearbyData.list.size
                val multiList = mutableListOf<MultiBean>()
                nearbyList.forEach {
                    multiList.add(MultiBean(1, it))
                }
                if (queryType != QueryType.LOAD_MORE) {
                    nearbyData.adList?.let {
                        if (it.isNotEmpty()) {
                            if (multiList.size > BANNER_POSITION) {
                                multiList.add(BANNER_POSITION, MultiBean(2, it))
                            } else {
                                multiList.add(MultiBean(2, it))
                            }
                        }
                    }
                    //家庭
                    var index = 0
                    // Worked case: with 8 users, the banner sits at 6. A family at 3 shifts it to
                    // 7, and a second family at 6 shifts it to 8, giving u u u F u u F u B u u.
                    nearbyData.familyList?.forEach {
                        index += 3
                        if (index <= multiList.size) {
                            multiList.add(index, MultiBean(3, it))
                        } else {
                            multiList.add(MultiBean(3, it))
                        }
                    }
                }
                val result = RootListData(
                    clear = queryType != QueryType.LOAD_MORE,
                    hasMore = nearbyData.hasMore,
                    list = multiList
                )
                dataList.value = convertRtData(result)

            }, {
                dataList.value = convertListError(it,queryType)
            }, null,queryType == QueryType.INIT)
        }
    }

    /**
     * Saves the userId to imUserId relation before the request, so it is kept even if the chat-up
     * fails.
     */
    fun sayHello(item: EldUserInfo, position: Int) {
        //im userId
        HuanViewModelManager.imUserIdWithUserIdViewModel.saveRelation(item.userId, item.imUserId)

        viewModelScope.launch {

            request({
                // The int array of codes is passed to dataConvert together with the response.
                val res = dataConvert<ChatUpInfo>(
                    socialService.chatUp(FriendIdForm(item.userId)),
                    intArrayOf(1001,1011,1007,501)
                )
                // Attaching position and item lets chatUpResult observers find the row that was
                // tapped.
                res.position = position
                res.item = item
                HuanViewModelManager.shareDataViewModel.chatUpResult.value = convertRtData(res)
                // Runs after chatUpResult is published, so observers see the result before the
                // text and gift messages go out.
                sendAccostMessage(res, item)

                // The flag defaults to true and is cleared only when OK is tapped. The explanation
                // dialog therefore shows on every paid chat-up until the user acknowledges it, and
                // it is anchored to the current top activity.
                if (res.consumeBeans > 0 && SPUtils.getInstance().getBoolean("isFirstChatUp", true)) {
                    MyAlertDialog(ActivityUtils.getTopActivity()).showAlertWithOK(
                        "欢迎使用搭讪功能，每次搭讪将会给心动女神发送消息和礼物，花费1金币",
                        MyAlertDialog.MyDialogCallback(onOk = {
                            SPUtils.getInstance().put("isFirstChatUp", false)
                        }),
                        title = "搭讪说明",
                        ok = "我知道了"
                    )
                }

                // Posts true once the remaining chat-up count reaches zero or below.
                if (res.surplusChatUpCnt <= 0) {
                    HuanViewModelManager.shareDataViewModel.chatUpSurp.postValue(true)
                }
            }, {
                // Error messages "-1" and "1" are replaced by a fixed coin-shortage toast, and any
                // other message is shown as is. Both cases then publish the error on chatUpResult.
                if (it.message == "-1" || it.message == "1") {
                    ToastUtils.show("搭讪需消耗1金币，您的金币不足啦")
                } else {
                    ToastUtils.show(it.message)
                }
                HuanViewModelManager.shareDataViewModel.chatUpResult.value = convertError(it)
            })
        }
    }



    /**
     * Saves the same id relation as sayHello, then fetches greeting content for this user and
     * sends it.
     */
    fun getGreetMessageInfo(item: EldUserInfo) {
        //im userId
        HuanViewModelManager.imUserIdWithUserIdViewModel.saveRelation(item.userId, item.imUserId)
        viewModelScope.launch {
            request({
                val res = dataConvert<GreetMessageInfo>(socialService.getGreetMessageInfo(FriendIdForm(item.userId)))
                // Nothing is sent if the request fails; the error message is shown instead.
                sendGreetMessage(res,item)
            }, {
                ToastUtils.show(it.message)
            })
        }

    }
    /**
     * 发送招呼消息
     */
    private fun sendGreetMessage(info: GreetMessageInfo, userInfo: EldUserInfo) {
        // The receiver's profile, built from the list item and attached to every outgoing part.
        val target = TargetUserObj().apply {
            userId = userInfo.userId
            headPic = userInfo.headPic
            nickname = userInfo.nickname
            sex = userInfo.sex
        }

        // The sender's own profile comes from the session and the shared view model, and vip falls
        // back to false when vipFlag has no value. It is used only for the voice and picture
        // parts.
        val extra = RoomUserChatExtra().apply {
            headPic = SessionUtils.headerPic
            senderId = SessionUtils.userId
            nickname = SessionUtils.nickName
            sex = SessionUtils.sex
            nickColor = HuanViewModelManager.huanQueViewModel.nickColor
            vip = HuanViewModelManager.huanQueViewModel.vipFlag.value ?: false
            targetUserObj = target
        }


        // words, voice and pic are each sent independently when not null, so one greeting can
        // produce up to three messages.
        info.words?.let {
            RongCloudManager.send(
                it,
                target.userId.toString(),
                target
            )
        }
        info.voice?.let {
            // The duration comes from the URL query: the text after the first "?", then after its
            // first "=". For example "a.amr?d=7" gives 7. The URL must contain both characters
            // with an integer after "=", or no voice message is sent.
            runCatching { it.split("?")[1].split("=")[1].toInt() }.getOrNull()?.let { dur ->
                SendMessageUtils.sendVoiceMessage(it, dur, extra)
            }
        }

        info.pic?.let {
            SendMessageUtils.sendPicMessage(it,extra)
        }
        // Published whatever parts were sent, even when all three were null.
        HuanViewModelManager.shareDataViewModel.greetChangeData.value = GreetChangeBean(userInfo.userId)
    }


    /**
     * 发送搭讪文本消息
     */
    private fun sendAccostMessage(info: ChatUpInfo, item: EldUserInfo) {
        // Builds the receiver, sends the chat-up text, and on success sends a gift as a second
        // message.
        val target = TargetUserObj().apply {
            userId = item.userId
            headPic = item.headPic
            nickname = item.nickname
            sex = item.sex
        }

        // Reuses the cached sender data when present. Otherwise it builds the data from the
        // session, and the bubble is copied only if the new object already has an extraAttribute.
        var userInfoData = RongCloudManager.userInfoData
        if (userInfoData == null) {
            userInfoData = RoomUserChatExtra().apply {
                headPic = SessionUtils.headerPic
                senderId = SessionUtils.userId
                userId = SessionUtils.userId
                nickname = SessionUtils.nickName
                sex = SessionUtils.sex
                extraAttribute?.newChatBubble = info.extraAttribute?.newChatBubble
            }
        }
        // Called with either the cached or the newly built data, so later sends, including
        // sendGiftMessage, read this object.
        RongCloudManager.resetUserInfoData(userInfoData)

        // target.apply changes and returns the same target object, so the chat-up fields set here
        // travel with the text message.
        RongCloudManager.send(
            info.content,
            target.userId.toString(),
            newTargetUserObj = target.apply {
                freeChatUp = info.useChatUp
                presentCash = info.presentCash
                tipsInfo = info.tipsInfo
            },
            result = { isSuccess, _ ->
                if (isSuccess && SessionUtils.isMale()) {
                    //发送礼物
                    SendGiftResult().apply {
                        giftInfo = info.giftVO
                    }.also { gift ->
                        target.presentCash = ""
                        target.receivedCash = ""
                        target.showMsgFee = ""
                        target.fee = 0
                        target.tipsInfo = null
                        sendGiftMessage(gift, target, target.userId.toString())
                    }
                }
            },
            echo = true,
            newChatBubble = info.extraAttribute?.newChatBubble
        )
    }

    /**
     * Blanks the cash fields on the cached sender data's target, which changes the shared object
     * that RongCloudManager holds. userInfoData is null when nothing is cached.
     */
    private fun sendGiftMessage(gift: SendGiftResult, target: TargetUserObj, targetId: String) {
        val userInfoData = RongCloudManager.userInfoData?.apply {
            targetUserObj?.presentCash = ""
            targetUserObj?.receivedCash = ""
        }

        // Builds a private custom message of type "Gift" carrying the gift and the sender data.
        val message = RongCloudManager.obtainCustomMessage(
            targetId,
            target,
            Conversation.ConversationType.PRIVATE,
            "Gift",
            gift,
            userInfoData
        )
        // The sender id and SENDING status are set on the message before it is handed to
        // sendCustomMessage.
        message.senderUserId = SessionUtils.userId.toString()
        message.sentStatus = Message.SentStatus.SENDING
        RongCloudManager.sendCustomMessage(message)
    }

    companion object {
        /**
         * The row index for the banner when the list has more than this many rows. Shorter lists
         * get the banner appended at the end.
         */
        const val BANNER_POSITION = 6
    }

}
