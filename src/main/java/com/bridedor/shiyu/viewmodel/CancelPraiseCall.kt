/*
 * Sends a cancel-praise request for one post, then tells observers that the post is no longer
 * praised.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.DynamicChangeResult
import com.bridedor.shiyu.bean.forms.PostForm
import com.bridedor.shiyu.suger.dataConvert

internal suspend inline fun HuanQueViewModel.cancelPraiseCall(postId: Long) {
    val rt = dynamicService.cancelPraisePost(PostForm(postId)).dataConvert<VoidResult>()
    // Set only after the request returns, and the value carries just the post id and praise =
    // false.
    dynamicChangeResultCancel.value = DynamicChangeResult(postId, praise = false)
}
