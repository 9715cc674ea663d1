/*
 * Not an activity: a singleton whose start only forwards to the user home page launcher.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.app.Activity
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity

/**
 * 从动态详情打开发布者的资料：即用户主页
 */
object UserInfoDetailActivity {
    fun start(activity: Activity, userId: Long) {
        HomePageActivity.newInstance(activity, userId)
    }
}
