/*
 * Loads paged user lists for a home tab, either nearby users found by location or the newest
 * users, and publishes them through dataList as MultiBean rows. queryData empties the shared
 * currentList for any query other than LOAD_MORE, then routes by typeCode to one of two loaders.
 * Both loaders share offset and currentList, drop entries already in currentList, and insert an ad
 * row only on first pages. sendAccostMessage builds the sender and target details and sends a
 * message through RongCloudManager.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.amap.api.location.AMapLocation
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.ChatUpInfo
import com.bridedor.shiyu.bean.beans.EldUserInfo
import com.bridedor.shiyu.bean.beans.HomeNearbyListData2
import com.bridedor.shiyu.bean.beans.MultiBean
import com.bridedor.shiyu.bean.beans.RoomUserChatExtra
import com.bridedor.shiyu.bean.beans.TargetUserObj
import com.bridedor.shiyu.bean.forms.NearbyForm
import com.bridedor.shiyu.manager.RongCloudManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.HomeService
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.convertListError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.removeDuplicate
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class EldHomeTabViewModel : BaseViewModel() {
    /**
     * Paging cursor sent to the server. It is reset to 0 for INIT and refresh queries and advanced
     * by the raw page size, so duplicates still move it. For example, a page of 20 with 3 repeats
     * shows 17 rows and adds 20.
     */
    var offset = 0
    internal val service by lazy { Requests.create(HomeService::class.java) }
    private val socialService by lazy { Requests.create(SocialService::class.java) }
    val dataList by lazy { MutableLiveData<ReactiveData<RootListData<MultiBean>>>() }
    /**
     * Shared by both loaders as the set to deduplicate against. Only queryData clears it, and only
     * on non-LOAD_MORE queries.
     */
    internal val currentList = mutableListOf<EldUserInfo>()

    val chatUpResult by lazy { MutableLiveData<ReactiveData<ChatUpInfo>>() }

    /**
     * An unknown typeCode only clears the list when the query is not LOAD_MORE. NearBy with a null
     * location logs and posts nothing to dataList.
     */
    fun queryData(queryType: QueryType, typeCode: String?, loc: AMapLocation?) {
        if (queryType != QueryType.LOAD_MORE) {
            // This runs synchronously before any coroutine is launched, so the following request
            // dedupes against an empty list.
            currentList.clear()
        }
        if (typeCode == "NearBy") {
            //获取附近的老人
            if (loc != null) {
                queryNearbyData(queryType, loc)
            } else {
                logger("定位为空了")
            }
        } else if (typeCode == "RecentUser") {
            //最新用户
            queryNewUserData(queryType)
        }
    }

    private fun queryNearbyData(queryType: QueryType, loc:AMapLocation) {
        viewModelScope.launch {
            if (queryType != QueryType.LOAD_MORE) {
                offset = 0
            }
            // Only INIT shows the loading indicator; refreshes and LOAD_MORE do not.
            val showLoading = queryType == QueryType.INIT

            request({
                val nearbyForm = NearbyForm(
                    offset,
                    loc.latitude,
                    loc.longitude,
                    loc.province,
                    loc.city,
                    loc.district
                )
                val apiResult = service.getEldNearByV2(nearbyForm)
                val data = apiResult.dataConvert() as HomeNearbyListData2
                //对去重后的结果进行合并
                val noDuList = data.list.removeDuplicate(currentList)
                currentList.addAll(noDuList)
                offset += data.list.size

                //对下一页结果进行重新编排
                val list = noDuList.map { MultiBean(1, it) }.toMutableList()

                if (queryType != QueryType.LOAD_MORE) {
                    //第一页才插入广告内容
                    data.adList?.let { adList ->
                        if (adList.isNotEmpty()) {
                            // With 15 rows the ad goes in at index 9 and becomes the tenth row.
                            // With 9 or fewer rows, for example 5, it is appended at the end.
                            if (list.size > BANNER_POSITION) {
                                list.add(BANNER_POSITION, MultiBean(2, adList))
                            } else {
                                list.add(MultiBean(2, adList))
                            }
                        }
                    }
                }

                // The first argument is true for every query except LOAD_MORE. hasMore is passed
                // straight from the server.
                val homeNearbyListData = RootListData(
                    queryType != QueryType.LOAD_MORE,
                    list,
                    data.hasMore
                )

                dataList.value = homeNearbyListData.convertRtData()
            },
                {
                    // Failures are converted with the queryType, so the error result depends on
                    // which kind of load failed.
                    dataList.value = it.convertListError(queryType)
                },
                showLoading = showLoading
            )
        }
    }

    /**
     * Follows the same flow as queryNearbyData, but the form carries only the offset.
     */
    private fun queryNewUserData(queryType: QueryType) {
        viewModelScope.launch {
            if (queryType != QueryType.LOAD_MORE) {
                offset = 0
            }
            val showLoading = queryType == QueryType.INIT

            request({
                val nearbyForm = NearbyForm(
                    offset
                )
                val apiResult = service.getNewUserListV2(nearbyForm)
                val data = apiResult.dataConvert() as HomeNearbyListData2
                //对去重后的结果进行合并
                val noDuList = data.list.removeDuplicate(currentList)
                currentList.addAll(noDuList)
                offset += data.list.size

                //对下一页结果进行重新编排
                val list = noDuList.map { MultiBean(1, it) }.toMutableList()

                if (queryType != QueryType.LOAD_MORE) {
                    //第一页才插入广告内容
                    data.adList?.let { adList ->
                        if (adList.isNotEmpty()) {
                            if (list.size > BANNER_POSITION) {
                                list.add(BANNER_POSITION, MultiBean(2, adList))
                            } else {
                                list.add(MultiBean(2, adList))
                            }
                        }
                    }
                }

                val homeNearbyListData = RootListData(
                    queryType != QueryType.LOAD_MORE,
                    list,
                    data.hasMore
                )

                dataList.value = homeNearbyListData.convertRtData()
            },
                {
                    dataList.value = it.convertListError(queryType)
                },
                showLoading = showLoading
            )
        }
    }

    private fun sendAccostMessage(info: ChatUpInfo, item: EldUserInfo) {
        val targetUserObj = TargetUserObj().apply {
            userId = item.userId
            headPic = item.headPic
            nickname = item.nickname
            sex = item.sex
        }
        // Uses the cached sender details when RongCloudManager has them, otherwise builds them
        // from SessionUtils. userId and senderId are both the session user id.
        var userInfoData = RongCloudManager.userInfoData
        if (userInfoData == null) {
            userInfoData = RoomUserChatExtra().apply {
                headPic = SessionUtils.getHeaderPic()
                senderId = SessionUtils.getUserId()
                userId = SessionUtils.getUserId()
                nickname = SessionUtils.getNickName()
                sex = SessionUtils.getSex()
            }
        }

        // Runs in both cases, so the manager's sender details are set to these values before
        // sending.
        RongCloudManager.resetUserInfoData(userInfoData)

        RongCloudManager.send(info.content, targetUserObj.userId.toString(), targetUserObj.apply {
            // When useChatUp is set, only freeChatUp is marked and presentCash is left as it was.
            // Otherwise the cash amount from info is copied.
            if (info.useChatUp) {
                freeChatUp = true
            } else {
                presentCash = info.presentCash
                freeChatUp = false
            }
        })
    }



    companion object {
        /**
         * Zero-based index of the ad row on a first page, which makes it the tenth row when the
         * list is long enough.
         */
        const val BANNER_POSITION = 9
    }
}
