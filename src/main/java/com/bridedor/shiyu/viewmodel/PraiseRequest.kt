/*
 * Sends a praise for one post, then sets dynamicChangeResult with the post id, praise set to true,
 * and the red-packet flag, content and head picture that the server returned.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.DynamicChangeResult
import com.bridedor.shiyu.bean.forms.PostForm
import com.bridedor.shiyu.suger.dataConvert

suspend fun HuanQueViewModel.praiseRequest(postId: Long) {
    dataConvert(dynamicService.postPraise(PostForm(postId))).let {
        val result = it as VoidResult
        // Observers get this value only after the service call has returned.
        dynamicChangeResult.value = DynamicChangeResult(
            postId = postId,
            praise = true,
            hasRedPacket = result.hasRedPacket,
            content = result.content,
            headPic = result.headPic
        )
    }

}
