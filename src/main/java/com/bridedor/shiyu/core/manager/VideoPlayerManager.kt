/*
 * Keeps at most one VideoView, and the URL it plays, as shared state in this object. startPlay
 * resumes that view when it is asked for the same URL in the same container; otherwise it tears
 * the view down through clear and builds a new one. stopPlay only pauses, so the next matching
 * startPlay resumes, while clear stops playback, detaches the view and forgets the URL.
 */
package com.bridedor.shiyu.core.manager

import android.net.Uri
import android.view.ViewGroup
import android.widget.VideoView

/**
 * 资料页、动态详情的视频播放：在容器里放一个 VideoView 播放网络视频，同一时间只播一个。
 * stopPlay 暂停；clear 释放并清掉当前播放记录，之后同一地址会重新开始播放。
 */
object VideoPlayerManager {

    private var videoView: VideoView? = null
    private var currentUrl = ""

    fun startPlay(url: String, container: ViewGroup, loop: Boolean = true) {
        if (url.isEmpty()) return
        val playing = videoView
        // The container check is by identity, so the same URL in a different container gets a new
        // view instead of resuming.
        if (playing != null && url == currentUrl && playing.parent === container) {
            playing.start()
            return
        }
        clear()
        currentUrl = url
        videoView = VideoView(container.context).apply {
            // Looping and start wait until the media is prepared; before that the view has nothing
            // to play.
            setOnPreparedListener { it.isLooping = loop; start() }
            setVideoURI(Uri.parse(url))
            container.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun stopPlay() {
        videoView?.pause()
    }

    fun clear() {
        videoView?.run {
            stopPlayback()
            (parent as? ViewGroup)?.removeView(this)
        }
        videoView = null
        // Resetting the URL makes the resume check in startPlay fail until a new view is created.
        currentUrl = ""
    }
}
