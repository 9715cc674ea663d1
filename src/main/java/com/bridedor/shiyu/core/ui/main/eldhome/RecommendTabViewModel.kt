/*
 * Loads pages of recommended users through HomeService and publishes them as multi-type list rows
 * in dataList. Each queryRecommendData call either resets offset and currentList (any type except
 * LOAD_MORE) or continues from them, so both fields carry paging state between calls. New users
 * become type-1 rows, and a page that is not LOAD_MORE also gets a type-2 ad row. Failures are
 * published to dataList as list errors.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.EldUserInfo
import com.bridedor.shiyu.bean.beans.HomeRecommendListData
import com.bridedor.shiyu.bean.beans.MultiBean
import com.bridedor.shiyu.bean.forms.NearbyForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.HomeService
import com.bridedor.shiyu.suger.convertListError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.removeDuplicate
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class RecommendTabViewModel: BaseViewModel() {

    companion object {
        /**
         * Index at which the ad row is inserted when the page has more than this many user rows.
         */
        const val BANNER_POSITION = 8
    }

    private val service by lazy { Requests.create(HomeService::class.java) }
    /**
     * 列表数据
     */
    val dataList by lazy { MutableLiveData<ReactiveData<RootListData<MultiBean>>>() }
    val baseData by lazy { MutableLiveData<HomeRecommendListData<EldUserInfo>>() }
    /**
     * 分页加载偏移量
     */
    var offset = 0

    /**
     * Users already delivered since the last reset; each new page is filtered against it.
     */
    private val currentList = mutableListOf<EldUserInfo>()

    fun queryRecommendData(queryType: QueryType) {
        viewModelScope.launch {
            if (queryType != QueryType.LOAD_MORE) {
                offset = 0
                currentList.clear()
            }
            // Only the INIT query shows the loading indicator.
            val printFailure = queryType == QueryType.INIT
            request({
                val form = NearbyForm(offset)
                val remoteData = service.getEldRecommend(form)
                val data = remoteData
                    .dataConvert<HomeRecommendListData<EldUserInfo>>()
                val removeRepeat = data.list.removeDuplicate(currentList)
                currentList.addAll(removeRepeat)
                // Advances by the raw page size, not the filtered count: 20 returned with 2
                // filtered out shows 18 rows but moves offset from 0 to 20.
                offset += data.list.size
                val temp = mutableListOf<MultiBean>()
                removeRepeat.forEach {
                    temp.add(MultiBean(1,it))
                }
                if (queryType != QueryType.LOAD_MORE && data.adList != null && !data.adList.isNullOrEmpty()) {
                    // With 12 user rows the ad lands at index 8; with 5 it is appended at index 5.
                    if (temp.size > BANNER_POSITION) {
                        temp.add(BANNER_POSITION,MultiBean(2,data.adList!!))
                    } else {
                        temp.add(MultiBean(2,data.adList!!))
                    }
                }
                val rtData = RootListData(queryType != QueryType.LOAD_MORE,temp,data.hasMore)
                dataList.value = rtData.convertRtData()
                if (queryType != QueryType.LOAD_MORE) {
                    // Holds the full response of the first page only.
                    baseData.value = data
                }
            },{
                // Failures go to the same dataList, converted using queryType.
                dataList.value = it.convertListError(queryType)
            },showLoading = printFailure)
        }
    }


}
