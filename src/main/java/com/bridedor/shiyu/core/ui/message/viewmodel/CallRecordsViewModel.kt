/*
 * Loads pages of call records and deletes a friend's call history through SocialService, then
 * publishes the results to observers via LiveData. queryCallRecord keeps a running offset that
 * advances by each page's size, so repeated calls page forward, and a refresh starts again from
 * zero. Both operations run in viewModelScope through request, which sends failures to the same
 * LiveData as converted errors.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.SingleCallRecord
import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.bean.forms.OffsetForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class CallRecordsViewModel : BaseViewModel() {
    private val socialService: SocialService by lazy { Requests.create(SocialService::class.java) }
    val refreshData by lazy { MutableLiveData<ReactiveData<RootListData<SingleCallRecord>>>() }
    val deleteResult by lazy { MutableLiveData<ReactiveData<Long?>?>() }
    /**
     * Offset of the next page; it only advances after a successful load, so a failed load asks for
     * the same page again.
     */
    private var mOffset = 0

    /**
     * 获取通话数据
     */
    fun queryCallRecord(refresh: Boolean = false) {
        if (refresh){
            //如果是刷新的话，重置mOffset
            mOffset =0
        }
        viewModelScope.launch {
            request({
                //发起请求
                val netCallList =
                    socialService.netCallList(OffsetForm(mOffset)).dataConvert<RootListData<SingleCallRecord>>()
                // The pull flag records whether this page came from a refresh or an append.
                netCallList!!.pull = refresh
                // Advances by the returned count, e.g. offset 20 with 10 records returned becomes
                // 30.
                mOffset += netCallList.list!!.size
                //获取数据成功
                val dataReactiveData = netCallList.convertRtData()
                // Refreshed pages are tagged QueryType.INIT so observers can tell them apart from
                // appended pages.
                if (refresh){
                    //如果是刷新数据，修改数据响应方式
                    dataReactiveData!!.queryType = QueryType.INIT
                }
                refreshData.value = dataReactiveData
            },{
                refreshData.value = it.convertError()
            }, showLoading = true)
        }
    }

    /**
     * 删除通话记录
     */
    fun deleteCallRecord(friendId: Long){
        viewModelScope.launch {
            request({
                //发起删除请求
                val void = socialService.netCallHistoryDelete(FriendIdForm(friendId)).dataConvert<VoidResult>()
                // Success publishes the deleted friendId rather than the response body, so
                // observers can identify which record was removed.
                deleteResult.value = friendId.convertRtData()
            }, {
                deleteResult.value = it.convertError()
            })
        }
    }

}
