/*
 * Sends a praise request for a post and, on success, publishes the resulting change to two
 * live-data holders: this view model's own and the one on the view model shared through
 * HuanViewModelManager. The work runs in viewModelScope through request, which takes a success
 * block and an error block.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.DynamicChangeResult
import com.bridedor.shiyu.bean.forms.PostForm
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.DynamicService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.launch

/**==========================================
 *@Package:com.bridedor.shiyu.viewmodel
 *@Description:动态页
==========================================**/
class DtabViewModel : BaseViewModel() {

    /**动态更新结果**/
    val dynamicChangeResult by lazy {
        UnPeekLiveData<DynamicChangeResult>()
    }

    /**动态服务接口**/
    private val dynamicService by lazy {
        Requests.create(DynamicService::class.java)
    }

    /**
     * Read once when this view model is built, so every praise writes to that same shared
     * instance.
     */
    private val jiuliaoViewModel = HuanViewModelManager.huanQueViewModel
    /**点赞**/
    fun praise(postId: Long) {
        viewModelScope.launch {
            request({
                // The red-packet, head picture and content fields come from the converted
                // VoidResult through apply; the !! throws if the conversion returns null.
                dynamicService.postPraise(PostForm(postId)).dataConvert<VoidResult>()!!.apply {
                    dynamicChangeResult.value =
                        DynamicChangeResult(postId, praise = true,
                            hasRedPacket = hasRedPacket,
                            headPic = headPic, content = content
                        )
                    // The same change is published to the shared view model so observers outside
                    // this screen also see the praise.
                    jiuliaoViewModel.dynamicChangeResult.value =
                        DynamicChangeResult(
                            postId, praise = true,
                            hasRedPacket = hasRedPacket, headPic = headPic,
                            content = content
                        )
                }
            }, {
                // Error block passed to request; ResponseError and every other error reach the
                // same empty branches.
                when (it) {
                    is ResponseError -> {

                    }
                    else -> {}
                }
            })
        }
    }



}
