/*
 * Writes post and video counts from user data into the first two tab titles of the current
 * DynamicActivity's navigator; null data leaves the titles unchanged.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import com.bridedor.shiyu.bean.beans.UserDataBean
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.widgets.indicator.ScaleTransitionPagerTitleView

internal object PostCountTitleUpdater : (UserDataBean?) -> Unit {
    override fun invoke(it: UserDataBean?) {
        if (it != null) {
            // The cast throws ClassCastException if the current activity is not a DynamicActivity.
            val dynamicActivity = CommonInit.getInstance().currentActivity as DynamicActivity
            val pagerTitleView =
                dynamicActivity.mCommonNavigator.getPagerTitleView(0) as ScaleTransitionPagerTitleView
            // A postNum of 5 gives the title 动态(5).
            pagerTitleView.text = "动态(" + it.postNum + ")"

            val pagerTitleView1 =
                dynamicActivity.mCommonNavigator.getPagerTitleView(1) as ScaleTransitionPagerTitleView
            pagerTitleView1.text = "视频(" + it.videoPostNum + ")"
        }
    }
}
