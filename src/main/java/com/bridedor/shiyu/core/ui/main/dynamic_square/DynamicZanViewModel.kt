/*
 * Loads two paged lists of users for one post, praises and rewards, and publishes each page or
 * error to its own LiveData. Each list keeps its own offset field: a pull (refresh) resets it to
 * zero and shows loading, while a later call continues from where the last page ended. postId is
 * read when each request form is built.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.DynamicListInfo
import com.bridedor.shiyu.bean.beans.DynamicZanItemBean
import com.bridedor.shiyu.bean.forms.PostZanForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.DynamicService
import com.bridedor.shiyu.suger.convertListError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class DynamicZanViewModel : BaseViewModel() {

    /**
     * Created on first use, so the service is only built once a query runs.
     */
    internal val service by lazy {
        Requests.create(DynamicService::class.java)
    }


    /**
     * Offset of the next praise page; it grows by each page's size and is reset to zero on pull.
     */
    internal var zanOffset = 0

    /**
     * 点赞结果
     */
    val zanResult by lazy {
        MutableLiveData<ReactiveData<DynamicListInfo<DynamicZanItemBean>>>()
    }

    /**
     * Offset of the next reward page, kept the same way as zanOffset.
     */
    internal var awardOffset = 0

    /**
     * 打赏结果
     */
    val rewardResult by lazy {
        MutableLiveData<ReactiveData<DynamicListInfo<DynamicZanItemBean>>>()
    }

    var userId = 0L

    /**
     * Sent in every request form, so set it before calling either query.
     */
    var postId = 0L

    /**
     * On refresh with offset 0 and a 20-item page, zanOffset becomes 20 and the next load-more
     * call asks from 20.
     */
    fun queryPraiseList(isPull: Boolean) {
        viewModelScope.launch {
            if (isPull) {
                zanOffset = 0
            }
            request({
                val result = service.queryPraiseList(
                    form = PostZanForm(
                        offset = zanOffset,
                        postId = postId
                    )
                ).dataConvert<DynamicListInfo<DynamicZanItemBean>>()
                // The offset grows before firstPraiseUser is inserted, so a 20-item page shown as
                // 21 rows still moves the offset by 20.
                zanOffset += result.list.size
                result.pull = isPull
                // The first praiser is put at the top only on refresh, so it appears once.
                if(isPull && result.firstPraiseUser != null) {
                    result.list.add(0,result.firstPraiseUser!!)
                }
                zanResult.value =  result.convertRtData()
            }, {
                // Errors are tagged REFRESH or LOAD_MORE so the observer knows whether a reload or
                // a page append failed.
                zanResult.value = it.convertListError(
                    if (isPull) {
                        QueryType.REFRESH
                    } else {
                        QueryType.LOAD_MORE
                    }
                )
            },showLoading = isPull)
        }
    }

    fun queryRewardList(isPull: Boolean) {
        viewModelScope.launch {
            if (isPull) {
                awardOffset = 0
            }
            request({
                val result = service.queryRewardList(
                    form = PostZanForm(
                        offset = awardOffset,
                        postId = postId
                    )
                ).dataConvert<DynamicListInfo<DynamicZanItemBean>>()
                // No first-user row is added here, so the offset matches the shown list.
                awardOffset += result.list.size
                result.pull = isPull
                rewardResult.value =  result.convertRtData()
            }, {
                rewardResult.value = it.convertListError(
                    if (isPull) {
                        QueryType.REFRESH
                    } else {
                        QueryType.LOAD_MORE
                    }
                )
            },showLoading = isPull)
        }
    }

    var isMySelf = false

    /**
     * 赞数量
     */
    val zanNumber by lazy {
        MutableLiveData<String>()
    }

    /**
     * 打赏数量
     */
    val reawrdNumber by lazy {
        MutableLiveData<String>()
    }

    /**
     * 关闭状态
     */
    val dismissStatus by lazy {
        MutableLiveData<Boolean>()
    }
}
