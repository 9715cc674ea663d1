/*
 * Relative paths of the login page's background video and its cover image.
 */
package com.bridedor.shiyu.constant

object LoinPagerVideo {
    //视频地址
    const val videoUrl = "config/app/login_pager_video_ba.mp4"
    //视频封面
    const val videoCover = "config/app/login_pager_cover_ba.webp"
}
