/*
 * Loads a paged visitor log, a paged list of who liked the user, the user's package data, and
 * flips an equip flag, publishing each result through LiveData. Each paged list keeps its own
 * offset: a fresh load resets it, and each successful page adds its row count. A loadMore call
 * should therefore wait for the previous page to finish. Network calls run in viewModelScope
 * through request, and every error handler here is empty.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.RootListData
import com.bridedor.shiyu.bean.beans.PackageInfo
import com.bridedor.shiyu.bean.beans.VisitorBean
import com.bridedor.shiyu.bean.beans.WholikeBean
import com.bridedor.shiyu.bean.beans.PData
import com.bridedor.shiyu.bean.events.VisitorEvent
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.bean.forms.OffLikesetForm
import com.bridedor.shiyu.bean.forms.OffsetForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class VisitorViewModel : BaseViewModel() {

    private val socialService: SocialService by lazy { Requests.create(SocialService::class.java) }

    val visitorBean: MutableLiveData<RootListData<VisitorBean>> by lazy { MutableLiveData() }
    val wholikemeBean: MutableLiveData<RootListData<WholikeBean>> by lazy { MutableLiveData() }

    val packageBean: MutableLiveData<PackageInfo> by lazy { MutableLiveData() }
    val ONPD: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val UNPD: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    private var offset = 0
    private var whooffset = 0

    /**
     * loadMore=false restarts at offset 0 and marks the result as a refresh (RootListData's first
     * flag is true). For example, after pages of 20 and 15 rows, offset is 35.
     */
    fun loadData(loadMore: Boolean = false) {
        if (!loadMore) {
            offset = 0
        }

        viewModelScope.launch {

            request({
                val response = socialService.visitLog(OffsetForm(offset))

                val data = dataConvert(response)
                val rootListData = RootListData(!loadMore, data.list, data.hasMore)

                visitorBean.value = rootListData
                // The offset moves only after a successful response, so two overlapping loadMore
                // calls both read the same offset.
                offset += data.list.size

            }, { })
        }

    }

    fun loadPackageData() {

        viewModelScope.launch {

            request({
                val response = socialService.MyPackageLog(EmptyForm())

                val data = dataConvert(response)

                packageBean.value = data

            }, { })
        }

    }

    /**
     * Sends the opposite of isEquip. Any value other than the exact, case-sensitive "True" sends
     * "True" and sets UNPD, while "True" sends "False" and sets ONPD.
     */
    fun pdData(bid: String, isEquip: String) {
        viewModelScope.launch {
            request({
                if (isEquip != "True") {
                    val response = socialService.PD(PData(bid, "True"))
                    dataConvert(response)
                    UNPD.value = true
                } else {
                    val response = socialService.PD(PData(bid, "False"))
                    dataConvert(response)
                    ONPD.value = true
                }
            }, { })
        }
    }

    fun loadMeData(loadMore: Boolean = false) {
        if (!loadMore) {
            whooffset = 0
        }
        viewModelScope.launch {
            request({
                val response = socialService.WholikeMeLog(OffLikesetForm(whooffset))
                val data = dataConvert(response)
                val rootListData = RootListData(!loadMore, data.list, data.hasMore)
                // Every page, including load-more pages, posts the fans and visit counts on the
                // default EventBus before the list LiveData updates.
                EventBus.getDefault().post(VisitorEvent(data.extData.fansCnt, data.extData.visitCnt))
                wholikemeBean.value = rootListData
                whooffset += data.list.size
            }, { })
        }

    }
}
