/*
 * When invoked, wraps mDynamicZanViewModel's postId, converted to a string, in a DyPostForm and
 * sends it to mDyViewModel.dyHotAudio.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import com.bridedor.shiyu.bean.forms.DyPostForm

class DyHotAudioAction(private val activity: DynamicDetailActivity) : () -> Unit {
    override fun invoke() {
        val form = DyPostForm(
            activity.mDynamicZanViewModel.postId.toString()
        )
        activity.mDyViewModel.dyHotAudio(form)
    }
}
