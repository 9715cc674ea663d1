/*
 * Plays one video full screen from the VIDEO_URL extra, which start() sets. Playback begins in the
 * prepared listener with looping on; onResume resumes it, onPause pauses it and onViewDestroy
 * stops it. Tapping the root view closes the page.
 */
package com.bridedor.shiyu.ui.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.VideoView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.utils.StatusBarUtil

/**
 * 全屏播放一段视频（网络地址或本地路径），循环播放，点画面关闭。
 */
class VideoActivity2 : BaseActivity() {

    companion object {
        private const val VIDEO_URL = "VIDEO_URL"

        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, VideoActivity2::class.java).putExtra(VIDEO_URL, url))
        }
    }

    /**
     * Looked up on first use, not when the activity is constructed.
     */
    private val videoView by lazy { findViewById<VideoView>(R.id.video_view) }

    override fun getLayoutId(): Int = R.layout.act_video_play

    /**
     * Replaces the base header setup with a transparent status bar only.
     */
    override fun setHeader() {
        StatusBarUtil.setTransparent(this)
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        videoView.setOnPreparedListener {
            it.isLooping = true
            // Started here because the video cannot play before it is prepared.
            videoView.start()
        }
        // A missing extra gives an empty path.
        videoView.setVideoPath(intent.getStringExtra(VIDEO_URL) ?: "")
        rootView.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Also runs on the first resume, before preparation; VideoView then waits to start until
        // the video is prepared.
        videoView.start()
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onViewDestroy() {
        videoView.stopPlayback()
    }
}
