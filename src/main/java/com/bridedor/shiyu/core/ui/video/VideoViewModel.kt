/*
 * Loads a paged list of recommended videos for a video-chat screen and publishes it through
 * LiveData, along with several auth and eligibility lookups. Each public method launches a
 * coroutine in viewModelScope and passes the service call to request, which writes the converted
 * result into a LiveData on success. queryRecommendData keeps offset and currentList between
 * calls, so a query other than LOAD_MORE must run first to reset them before more pages are
 * appended. checkVideoChatResult acts on the UI directly, opening a dialog or an activity instead
 * of posting to LiveData.
 */
package com.bridedor.shiyu.core.ui.video

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.MultiBean
import com.bridedor.shiyu.bean.beans.RealAuthInfo
import com.bridedor.shiyu.bean.beans.SingleVideo
import com.bridedor.shiyu.bean.beans.UserInfoAllAuthResult
import com.bridedor.shiyu.bean.beans.VideoListData
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.bean.forms.OffsetForm
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.HomeService
import com.bridedor.shiyu.suger.convertListError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.removeDuplicate
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.ui.fragment.CallPriceFragment
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class VideoViewModel : BaseViewModel() {
    private val service by lazy { Requests.create(HomeService::class.java) }
    val dataList by lazy {
        MutableLiveData<ReactiveData<RootListData<MultiBean>>>()
    }
    /**
     * Counts every item the server has returned since the last reset, including ones dropped as
     * duplicates, and is sent as the start of the next page.
     */
    var offset = 0
    val baseData: MutableLiveData<VideoListData> by lazy { MutableLiveData() }
    val userInfoAllAuthResultData: MutableLiveData<UserInfoAllAuthResult> by lazy { MutableLiveData() }
    val realAuthInfoData: MutableLiveData<RealAuthInfo> by lazy { MutableLiveData() }

    companion object {
        /**
         * List index at which the ad-list entry is inserted on a first page.
         */
        private const val BANNER_POSITION = 6
    }

    fun getUserAuthInfo() {
        viewModelScope.launch {
            request({
                realAuthInfoData.value = service.getUserAuthInfo(EmptyForm()).dataConvert()
            }, {}, null, true
            )
        }
    }

    /**
     * Videos already published since the last reset; each new page is filtered against this list
     * before it is shown.
     */
    private val currentList = mutableListOf<SingleVideo>()
    fun queryRecommendData(queryType: QueryType) {
        viewModelScope.launch {
            // Resetting before the request means a refresh starts again at offset 0 and no longer
            // filters against the earlier pages.
            if (queryType != QueryType.LOAD_MORE) {
                offset = 0
                currentList.clear()
            }
            request({
                val data = service.videoChat(OffsetForm(offset)).dataConvert()
                val realListData = data.list.removeDuplicate(currentList)
                currentList.addAll(realListData)
                // Advances by the raw page size, not the filtered size, so server paging stays
                // aligned even when duplicates are dropped.
                offset += data.list.size
                val dataList = mutableListOf<MultiBean>()
                realListData.forEach {
                    dataList.add(MultiBean(1, it))

                }
                // The ad list is only added on a first-page query, and only when the response
                // carries an "adList" entry.
                if (queryType != QueryType.LOAD_MORE
                    && data.extData != null
                    && data.extData!!["adList"] != null
                ) {
                    // With 10 videos the ad goes to index 6, after the sixth video; with 4 videos
                    // it is appended at index 4.
                    if (dataList.size > BANNER_POSITION) {
                        dataList.add(BANNER_POSITION, MultiBean(2, data.extData!!["adList"]!!))
                    } else {
                        dataList.add(MultiBean(2, data.extData!!["adList"]!!))
                    }
                }
                RootListData(queryType != QueryType.LOAD_MORE, dataList, data.hasMore).let {
                    // The qualifier is needed because the local dataList shadows the LiveData
                    // property.
                    this@VideoViewModel.dataList.value = it.convertRtData()
                }
                // baseData keeps the full response of the first page only, and LOAD_MORE pages
                // leave it as it is.
                if (queryType != QueryType.LOAD_MORE) {
                    baseData.value = data
                }
            }, {
                // Here dataList is the property, because the local list from the success block is
                // not in scope.
                dataList.value = it.convertListError(queryType)
            }, null, queryType == QueryType.INIT)
        }
    }

    fun checkUserInfoAllAuth() {
        viewModelScope.launch {
            request({
                userInfoAllAuthResultData.value = service.checkUserInfoAllAuth(EmptyForm()).dataConvert()
            }, {
            })

        }
    }

    /**
     * 视频聊天结果查询
     * currentFragment 联系当前列表弹 收费提示
     */
    fun checkVideoChatResult(userId: Long, currentFragment: Fragment, isVideoClick: Boolean = false) {
        viewModelScope.launch {
            request({
                val result = service.checkVideoChatResult(EmptyForm()).dataConvert()
                // isVideoClick picks the follow-up: true shows the call-price dialog in
                // currentFragment, and false opens the user's home page from the top activity.
                if (result.result) {
                    if (isVideoClick) {
                        CallPriceFragment.newInstance(true, userId, "Recommend").show(currentFragment.childFragmentManager, "FemaleCallFragment")
                    } else {
                        HomePageActivity.newInstance(ActivityUtils.getTopActivity(), userId)
                    }
                } else {
                    ToastUtils.show("你需加入视频聊天列表后，才可进行通话哦~")
                }
            }, {
            })
        }
    }
}
