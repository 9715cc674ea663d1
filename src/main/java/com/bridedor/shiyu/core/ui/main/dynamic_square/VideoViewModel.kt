/*
 * Sends like, unlike and gift requests for a post, each in its own coroutine on viewModelScope
 * through a shared, lazily created DynamicService. On success, the result is published to a
 * LiveData that the UI observes. On failure, the error message is shown as a toast. Likes and
 * unlikes publish to separate LiveData, each carrying the post id and the resulting praise flag.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.DynamicChangeResult
import com.bridedor.shiyu.bean.beans.SendGiftResult
import com.bridedor.shiyu.bean.forms.PostForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.DynamicService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.BalanceUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class VideoViewModel: BaseViewModel() {
    /**
     * Created on first use, then reused by every request in this ViewModel.
     */
    internal val dynamicService by lazy {
        Requests.create(DynamicService::class.java)
    }

    /**
     * 视频动态操作结果
     */
    val dynamicChangeResult by lazy {
        MutableLiveData<DynamicChangeResult>()
    }

    /**
     * Receives unlike results, whose praise flag is always false.
     */
    val dynamicChangeResultCancel by lazy {
        MutableLiveData<DynamicChangeResult>()
    }

    /**
     * 送礼物结果
     */
    val giftResult by lazy {
        MutableLiveData<SendGiftResult>()
    }

    /**
     * 点赞
     */
    fun praise(postId: Long) {
        viewModelScope.launch {
            request({
                dynamicService.postPraise(PostForm(postId)).dataConvert<VoidResult>()
                // This line runs only if the request and the conversion return without throwing,
                // so observers see only confirmed likes.
                dynamicChangeResult.value = DynamicChangeResult(postId = postId, praise = true)
            }, {
                ToastUtils.show(it.message)
            })
        }
    }

    /**
     * 赠送礼物
     */
    fun sentGift(postId: Long) {
        viewModelScope.launch {
            request({
                val result = dynamicService.postsendGift(PostForm(postId)).dataConvert<SendGiftResult>()
                giftResult.value = result
                // The balance returned by the server is stored only after the gift result has been
                // published.
                BalanceUtils.saveBalance(result.beans)
                ToastUtils.show("赠送成功")
            }, {
                ToastUtils.show(it.message)
            })
        }
    }

    /**
     * 取消点赞
     */
    fun cancelPraise(postId: Long) {
        viewModelScope.launch {
            request({
                dynamicService.cancelPraisePost(PostForm(postId)).dataConvert<VoidResult>()
                dynamicChangeResultCancel.value = DynamicChangeResult(postId = postId, praise = false)
            }, {
                val err = (it is ResponseError)
                ToastUtils.show(it.message)
            })
        }
    }
}
