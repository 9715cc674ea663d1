/*
 * Loads pages of home posts for one post type and publishes each result through dataList. A
 * running offset lets LOAD_MORE requests continue from where the last page ended. Any other query
 * type starts again from offset zero.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.HomeDynamicListInfo
import com.bridedor.shiyu.bean.forms.HomePostForm
import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.DynamicService
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class VideoTabViewModel : BaseViewModel() {

    private val service by lazy { Requests.create(DynamicService::class.java) }
    val dataList by lazy { MutableLiveData<ReactiveData<HomeDynamicListInfo>>() }
    var hasMore = true
    var openPostAd: String = ""
    var adLimit = 0

    // 分页偏移量，非加载更多时重置
    private var offsetHot = 0


    fun requestPostList(
        queryType: QueryType,
        postType: String
    ) {
        this.viewModelScope.launch {
            if (queryType != QueryType.LOAD_MORE) offsetHot = 0
            // The first block does the fetch; if it fails, the second block sets dataList to null.
            // The loading indicator is shown only for INIT queries.
            request({
                val form = HomePostForm(
                    offsetHot,
                    postType,
                    postType
                )
                val rt: Root<HomeDynamicListInfo> = service.queryHomePost(form)
                val data = rt.dataConvert().apply {
                    // Copies the response's hasMore flag onto the view model.
                    this@VideoTabViewModel.hasMore = this.hasMore
                    // With the offset at 20 and 10 posts returned, the next LOAD_MORE request
                    // starts at 30.
                    offsetHot += postList.size
                    // The result is marked as a pull for every query type except LOAD_MORE.
                    isPull = (queryType != QueryType.LOAD_MORE)
                }
                dataList.value = data.convertRtData()
            }, {
                // 专门做异常处理
                dataList.value = null
            }, showLoading = queryType == QueryType.INIT)

        }
    }

}
