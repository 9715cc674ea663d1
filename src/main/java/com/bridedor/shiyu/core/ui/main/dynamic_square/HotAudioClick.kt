/*
 * Click action that records the item's position in the fragment's hotPos, then sends the post id
 * to the view model's dyHotAudio request.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.bean.forms.DyPostForm

internal class HotAudioClick(
    private val fragment: DynamicTabFragment,
    private val position: Int,
    private val item: DynamicItemBean
) : () -> Unit {
    override fun invoke() {
        fragment.hotPos = position
        // The post id is sent in its string form.
        val form = DyPostForm(item.postId.toString())
        fragment.mDyViewModel.dyHotAudio(form)
    }
}
