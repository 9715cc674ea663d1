/*
 * Click action that toggles praise: it cancels praise when the bean's hasPraise is true and
 * praises otherwise, reading the flag afresh on each click.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.view.View
import com.bridedor.shiyu.bean.beans.DynamicItemBean

class PraiseToggleAction(
    private val posterInfo: DynamicItemBean,
    private val activity: DynamicDetailActivity
) :(View)->Unit {
    override fun invoke(view: View) {
        if (posterInfo.hasPraise) {
            activity.mHuanQueViewModel.cancelPraise(posterInfo.postId)
        } else {
            activity.mHuanQueViewModel.praise(posterInfo.postId)
        }
    }
}
