/*
 * When invoked as a no-argument callback, deletes the given bean's post through the activity's
 * mHuanQueViewModel.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import com.bridedor.shiyu.bean.beans.DynamicItemBean

class DeletePostCallback(private val activity: DynamicDetailActivity, private val bean: DynamicItemBean) :
    () -> Unit {
    override fun invoke() {
        activity.mHuanQueViewModel.deletePost(bean.postId)
    }
}
