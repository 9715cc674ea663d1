/*
 * Click action that opens the poster's HomePageActivity profile, but does nothing when the post is
 * marked anonymous, so that user's id is never used for navigation.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.view.View
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity

class OpenPosterProfileAction(
    private val posterInfo: DynamicItemBean,
    private val activity: DynamicDetailActivity
):(View)->Unit {
    override fun invoke(view: View) {
        if (!posterInfo.userAnonymous) {
            HomePageActivity.newInstance(activity, posterInfo.userId)
        }
    }
}
