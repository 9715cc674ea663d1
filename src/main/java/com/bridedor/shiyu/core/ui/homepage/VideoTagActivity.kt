/*
 * Shows one user's looping cover video together with their name, text, per-minute coin price, a
 * like button and a start-call button. initData reads the values from intent extras, creates the
 * player through initPlayer, fills the views and binds the player to the SurfaceView; playback is
 * posted to run once the view is attached. initEvents wires the like and pause/resume taps, and
 * initViewModel plays a PAG animation each time followResultData emits. The isplay flag is shared
 * by the tap toggle and the lifecycle callbacks, and onDestroy stops and releases the one
 * AliPlayer.
 */
package com.bridedor.shiyu.core.ui.homepage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.source.UrlSource
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.HomePageViewModel
import com.bridedor.shiyu.core.viewmodel.UpdateSignViewModel
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.fragment.CallPriceFragment
import com.bridedor.shiyu.utils.FileUtils
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.widgets.HeaderPageView
import org.libpag.PAGFile
import org.libpag.PAGImageView
import java.io.File

class VideoTagActivity : BaseActivity() {

    companion object {
        /**
         * Starts the screen only if ForceUtils.activityMatch accepts the intent; otherwise nothing
         * happens.
         */
        fun newInstance(act: Activity, sign: String) {
            val intent = Intent(act, VideoTagActivity::class.java)
            if (ForceUtils.activityMatch(intent)) {
                act.startActivity(intent)
            }
        }
    }

    /**
     * Holds the target user id that the like tap acts on, and exposes followResultData.
     */
    private val mHomePageViewModel: HomePageViewModel by viewModels()
    private val mViewModel: UpdateSignViewModel by viewModels()
    private var mAliPlayer: AliPlayer? = null
    /**
     * Video URL read from the "dataurlframe" extra; playStream reads this field rather than its
     * own argument.
     */
    var dataurlData = ""
    override fun getLayoutId() = R.layout.act_video_tag
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        initData()
        initViewModel()
    }

    /**
     * 功能描述： 初始化数据
     */
    private fun initData() {
        // The player must exist before the surface callback below is added, because that callback
        // calls setDisplay on it.
        initPlayer()
        val dataName = intent.getStringExtra("dataname") ?: ""
        val dataContent = intent.getStringExtra("datacontent") ?: ""
        val dataLike = intent.getBooleanExtra("datalike", false)
        // 0L is the default when the extra is absent, and the start-call tap rejects it.
        val dataCallId = intent.getLongExtra("datacallid", 0L)
        val dataFee = intent.getStringExtra("datafee") ?: ""
        dataurlData = intent.getStringExtra("dataurlframe") ?: ""
        // Stored before any tap on the like icon, which calls followFriend.
        mHomePageViewModel.targetUserId = dataCallId
        findViewById<TextView>(R.id.tv_video_name).text = dataName
        findViewById<TextView>(R.id.tv_video_content).text = dataContent
        findViewById<SurfaceView>(R.id.fl_video_tag).holder.addCallback(object :
            SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                Log.e("mAliPlayermAliPlayer", "surfaceCreated")
                // Binding the new surface and redrawing lets playback render, including after the
                // surface is recreated.
                mAliPlayer?.setDisplay(holder)
                mAliPlayer?.redraw()
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int,
            ) {
                mAliPlayer?.redraw()
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Unbinds the display so the player keeps no reference to a destroyed surface.
                mAliPlayer?.setDisplay(null)
            }
        })

        val ivLikeTag = findViewById<ImageView>(R.id.iv_like_tag)
        // An already-liked user gets an invisible like icon, which keeps its layout space, so it
        // cannot be liked again.
        if (dataLike) inVisible(ivLikeTag) else show(ivLikeTag)
        findViewById<TextView>(R.id.tv_video_coin).text = "${dataFee}金币/分钟"
        val headerPage = findViewById<HeaderPageView>(R.id.header_page)
        // -0x1 is the ARGB int 0xFFFFFFFF, opaque white.
        headerPage.textTitle.setTextColor(-0x1)
        // Viewing one's own video hides both the like and the call controls.
        if (dataCallId == SessionUtils.userId) {
            headerPage.textTitle.text = "我的视频封面"
            inVisible(findViewById<ImageView>(R.id.iv_like_tag))
            inVisible(findViewById<ConstraintLayout>(R.id.iv_start_video))
        } else {
            headerPage.textTitle.text = "ta的视频封面"
        }

        // Posting defers playback until the SurfaceView is attached, after the surface callback is
        // in place.
        findViewById<SurfaceView>(R.id.fl_video_tag).post { play(dataurlData) }


        headerPage.imageViewBack.setImageResource(R.mipmap.icon_back_white)
        onClickNew(headerPage.imageViewBack) { finish() }

        onClickNew(findViewById<ConstraintLayout>(R.id.iv_start_video)) {
            // Blocks a call when the id extra was missing (0L) or when the id is the signed-in
            // user's own.
            if (dataCallId == 0L) {
                ToastUtils.show("获取ID出现问题")
                return@onClickNew
            }
            if (dataCallId == SessionUtils.userId) {
                ToastUtils.show("无法与自己进行视频通话")
                return@onClickNew
            }
            CallPriceFragment.newInstance(true,
                dataCallId,
                "Home").show(supportFragmentManager, "FemaleCallFragment")
        }
    }

    /**
     * The like icon may already be invisible, set in initData or by the animation start.
     */
    override fun initEvents(rootView: View) {
        val ivLikeTag = findViewById<ImageView>(R.id.iv_like_tag)
        onClickNew(ivLikeTag){
            mHomePageViewModel.followFriend()
        }
        onClickNew(findViewById<FrameLayout>(R.id.fl_video_out)){
            // A tap on the video area toggles between paused, with the pause icon shown, and
            // playing, with it hidden; isplay records which state is current.
            if (isplay){
                isplay = false
                show(findViewById<ImageView>(R.id.iv_pause))
                mAliPlayer?.pause()
            }else{
                isplay = true
                hide(findViewById<ImageView>(R.id.iv_pause))
                mAliPlayer?.start()
            }
        }
    }

    private fun initViewModel() {
        // Each emission loads a new PAG file from assets and plays it once. The listener removes
        // itself on end or cancel, so repeated follows do not leave old listeners attached.
        mHomePageViewModel.followResultData.observe(this) {
            val file = PAGFile.Load(assets, "fate_like.pag")
            val pagView = findViewById<PAGImageView>(R.id.pag_fate_like)
            pagView.setComposition(file)
            pagView.setRepeatCount(1)
            pagView.addListener(object : PAGImageView.PAGImageViewListener {
                override fun onAnimationStart(pagImageView: PAGImageView) {
                    // The like icon disappears as soon as the animation starts and is not shown
                    // again here.
                    inVisible(findViewById<ImageView>(R.id.iv_like_tag))
                }

                override fun onAnimationEnd(pagImageView: PAGImageView) {
                    pagView.removeListener(this)
                }

                override fun onAnimationCancel(pagImageView: PAGImageView) {
                    pagView.removeListener(this)
                }

                override fun onAnimationRepeat(pagImageView: PAGImageView) {
                }

                override fun onAnimationUpdate(pagImageView: PAGImageView) {
                }
            })
            pagView.play()
        }
    }
    /**
     * True while playback is expected to run; set by onResume and onPause and flipped by taps.
     */
    var isplay =true
    private fun initPlayer() {
        Log.e("mAliPlayermAliPlayer", "创建播放器")
        mAliPlayer = AliPlayerFactory.createAliPlayer(applicationContext)
        mAliPlayer?.setOnCompletionListener {
            Log.e("mAliPlayermAliPlayer", "播放完成事件")
        }
        mAliPlayer?.setOnErrorListener { errorInfo ->
            Log.e("mAliPlayermAliPlayer", "播放出错" + errorInfo)
        }
        mAliPlayer?.setOnPreparedListener {
            Log.e("mAliPlayermAliPlayer", "准备成功事件")
        }
        mAliPlayer?.setOnVideoSizeChangedListener { width, height ->
            Log.e(
                "mAliPlayermAliPlayer视频分辨率变化回调",
                "mAliPlayermAliPlayer视频分辨率变化回调" + width + "------" + height,
            )
            mAliPlayer?.redraw()
        }
        mAliPlayer?.setOnRenderingStartListener {
            Log.e("mAliPlayermAliPlayer", "首帧渲染显示事件")
        }
        mAliPlayer?.setOnInfoListener { infoBean ->
            Log.e(
                "mAliPlayermAliPlayer",
                "InfoListener code=" + infoBean.code + ",msg = " + infoBean.extraMsg + ",value = " + infoBean.extraValue,
            )
        }
        mAliPlayer?.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingEnd() {
                Log.e("mAliPlayermAliPlayer", "onLoadingEnd")
            }

            override fun onLoadingBegin() {
                Log.e("mAliPlayermAliPlayer", "onLoadingBegin")
            }

            override fun onLoadingProgress(i: Int, v: Float) {
                Log.e("mAliPlayermAliPlayer", "onLoadingProgress")
            }
        })
        mAliPlayer?.setOnStateChangedListener { newState -> }
        mAliPlayer?.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT


        //获取配置
        val config = mAliPlayer?.config ?: return
        //修改配置
        config.mNetworkTimeout = 2000 //加载超时时间
        // Up to 100 retries with a 2000 timeout lets playback keep trying for a long time on a
        // poor network.
        config.mNetworkRetryCount = 100 //重试次数
        config.mMaxDelayTime = 3000
        config.mStartBufferDuration = 100
        //将修改过后的配置重新设置到播放器中。
        mAliPlayer?.setConfig(config)

        // Enables the player's local cache in an "aliPlayer" subfolder of the app cache path,
        // capped at 500 MB and 100 for duration.
        val conf = CacheConfig()
        conf.mEnable = true
        conf.mMaxDurationS = 100
        val cacheFile = File(
            FileUtils.getCachePath(CommonInit.instance.context),
            "aliPlayer",
        )
        if (!cacheFile.exists()) {
            // mkdir creates only the last path segment, so the parent cache path must already
            // exist.
            cacheFile.mkdir()
        }
        conf.mDir = cacheFile.path
        conf.mMaxSizeMB = 500
        mAliPlayer?.setCacheConfig(conf)
    }

    fun play(url: String) {
        // Skips playback when the URL extra was missing or empty, since it defaults to "".
        if (url.isEmpty()) return
        playStream()
    }

    private fun playStream() {
        val urlSource = UrlSource()
        urlSource.setUri(dataurlData)
        mAliPlayer?.setDataSource(urlSource)
        // Auto-play together with loop makes the cover video start once prepared and repeat
        // without end; the start call follows prepare.
        mAliPlayer?.setAutoPlay(true)
        mAliPlayer?.isLoop = true
        mAliPlayer?.prepare()
        mAliPlayer?.start()
    }
    override fun onResume() {
        super.onResume()
        // Resuming always restarts playback and hides the pause icon, even when the user had
        // paused by tapping before leaving.
        hide(findViewById<ImageView>(R.id.iv_pause))
        mAliPlayer?.start()
        isplay =true
    }
    override fun onPause() {
        super.onPause()
        // Pausing with the activity keeps isplay in step, so the next tap resumes instead of
        // pausing again.
        mAliPlayer?.pause()
        isplay =false
    }
    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped before it is released, and only when the activity is destroyed.
        mAliPlayer?.stop()
        mAliPlayer?.release()
    }
}
