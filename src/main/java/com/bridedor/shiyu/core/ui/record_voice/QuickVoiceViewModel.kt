/*
 * Manages a user's quick voice clips over the social service: loading the clip info, adding,
 * deleting, replacing a clip's audio and changing its remark. Each write method starts a coroutine
 * in viewModelScope, sends a form through request, and publishes either a success or an error
 * wrapper to its own LiveData for the screen to observe. Loading is driven by queryState, so a new
 * query value starts a new fetch.
 */
package com.bridedor.shiyu.core.ui.record_voice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.QuickVoiceBean
import com.bridedor.shiyu.bean.beans.QuickVoiceInfo
import com.bridedor.shiyu.bean.forms.AddVoiceForm
import com.bridedor.shiyu.bean.forms.AltVoiceForm
import com.bridedor.shiyu.bean.forms.QuickVoiceForm
import com.bridedor.shiyu.bean.forms.RemarkVoiceForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class QuickVoiceViewModel : BaseViewModel() {
    /**
     * Created on first use, so building the view model makes no network client.
     */
    private val service: SocialService by lazy { Requests.create(SocialService::class.java) }

    val updateVoiceResult by lazy { MutableLiveData<ReactiveData<QuickVoiceBean>>() }
    val updateVoiceRemarkResult by lazy { MutableLiveData<ReactiveData<QuickVoiceBean>>() }
    val addVoiceResult by lazy { MutableLiveData<ReactiveData<QuickVoiceBean>>() }
    /**
     * Carries the id that was passed in rather than a server reply, so observers know which item
     * to drop.
     */
    val deleteVoiceResult by lazy { MutableLiveData<ReactiveData<Long>>() }

    /**
     * switchMap swaps in a fresh liveData builder for each queryState value, and observers then
     * follow only the newest fetch.
     */
    val quickVoiceInfo: LiveData<ReactiveData<QuickVoiceInfo>> = queryState.switchMap {
        liveData {
            // The loading indicator is requested only for QueryType.INIT; any other query type
            // fetches without it.
            request(block = {
                val info = service.queryQuickVoiceInfo().dataConvert<QuickVoiceInfo>()
                emit(info.convertRtData())
            }, error = {
                logger("报错了：${it}")
                emit(it.convertError<QuickVoiceInfo>())
            }, showLoading = it == QueryType.INIT)
        }
    }

    fun addVoice(voiceUrl: String, length: Long, period: String) {
        viewModelScope.launch {
            request(block = {
                val form = AddVoiceForm(voiceUrl, length, period)
                val result = service.addQuickVoice(form).dataConvert<QuickVoiceBean>()
                addVoiceResult.postValue(result.convertRtData())
            }, error = { addVoiceResult.value = it.convertError() })
        }
    }

    /**
     * The server reply is converted but not kept; success is reported with the caller's voiceId.
     */
    fun deleteQuickVoice(voiceId: Long) {
        viewModelScope.launch {
            request(block = {
                val quickVoiceForm = QuickVoiceForm(voiceId)
                service.deleteQuickVoice(quickVoiceForm).dataConvert<Any?>()
                deleteVoiceResult.postValue(voiceId.convertRtData())
            }, error = { deleteVoiceResult.value = it.convertError() })
        }
    }

    /**
     * The published bean is built from the arguments, not from the reply, and it has the duration
     * set as voiceLength.
     */
    fun updateVoice(voiceUrl: String, voiceId: Long, duration: Long) {
        viewModelScope.launch {
            request(block = {
                val form = AltVoiceForm(voiceId, voiceUrl, duration)
                service.updateQuickVoice(form).dataConvert<Any?>()
                // A replaced voice goes back to the pending-review state
                updateVoiceResult.postValue(
                    QuickVoiceBean(voiceUrl, status = "Wait", statusText = "待审核", voiceId = voiceId)
                        .apply { this.voiceLength = duration }
                            .convertRtData())
            }, error = { updateVoiceResult.value = it.convertError() })
        }
    }

    /**
     * The success bean holds only voiceId and the new remark, so observers should merge it into
     * the existing item rather than replace the item.
     */
    fun updateVoiceRemark(remark:String,voiceId: Long){
        viewModelScope.launch {
            request(block = {
                val remarkVoiceForm = RemarkVoiceForm(voiceId,remark)
                service.remarkQuickVoice(remarkVoiceForm).dataConvert<Any?>()
                updateVoiceRemarkResult.postValue(QuickVoiceBean(voiceId = voiceId,voiceRemark = remark).convertRtData())
            },error ={updateVoiceRemarkResult.value = it.convertError()} )
        }
    }
}
