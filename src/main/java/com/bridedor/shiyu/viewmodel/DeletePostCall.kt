/*
 * Deletes a post, then notifies observers, shows a success toast, signals the dynamic tabs over
 * EventBus and closes the top activity.
 */
package com.bridedor.shiyu.viewmodel

import com.blankj.utilcode.util.ActivityUtils
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.DynamicChangeResult
import com.bridedor.shiyu.bean.events.DynameTabEvent
import com.bridedor.shiyu.bean.forms.PostForm
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

internal suspend inline fun HuanQueViewModel.deletePostCall(mPostId: Long) {
    val rs = socialService.deletePost(PostForm(mPostId)).dataConvert<VoidResult>()
    dynamicChangeResult.value = DynamicChangeResult(mPostId,
        hasDelete = true)
    // These steps run only after deletePost has returned through dataConvert.
    ToastUtils.show("删除成功")
    EventBus.getDefault().post(DynameTabEvent())
    // Finishes whichever activity is topmost when the call completes, which need not be the screen
    // that started it.
    ActivityUtils.getTopActivity().finish()
}
