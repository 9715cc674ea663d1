/*
 * Shows one feed post's video full screen, with the author's details and like, gift, chat, delete
 * and report actions. The post comes in as a serialized intent extra, and its detail is then
 * queried. Each successful result replaces data, fills the views, wires the action handlers and
 * starts looped playback; a failed result hides the video and data panes and shows the alternate
 * content pane instead. One player is created in initViews and draws on the SurfaceView through a
 * holder callback. It follows activity pause and resume and user taps, and is released in
 * onDestroy, while like and gift requests go through VideoViewModel, whose observers update the
 * local count and run PAG animations.
 */
package com.bridedor.shiyu.core.ui.level

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.PopupWindowCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.source.UrlSource
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity
import com.bridedor.shiyu.core.ui.main.dynamic_square.DynamicDetailViewModel
import com.bridedor.shiyu.core.ui.main.dynamic_square.VideoViewModel
import com.bridedor.shiyu.core.ui.message.activity.PrivateConversationActivity
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.FileUtils
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.HuanQueViewModel
import com.bridedor.shiyu.viewmodel.SendGiftViewModel
import com.facebook.drawee.view.SimpleDraweeView
import java.io.File
import org.libpag.PAGFile
import org.libpag.PAGImageView

class MyVideoActivity : BaseActivity() {

    /**
     * The post being shown. It starts as the intent extra and is replaced by the fetched detail
     * post, and every view and action handler reads this field at the moment it runs.
     */
    var data: DynamicItemBean? = null
    private var mAliPlayer: AliPlayer? = null
    /**
     * The lazily built action menu. It is reset to null by its dismiss listener, so the next tap
     * on the operation icon builds a fresh one.
     */
    var mpopWindow: PopupWindow? = null

    override fun getLayoutId() = R.layout.activity_myvideo

    /**
     * Local like count shown in tv_zan. It is seeded from praiseNum in initDataView and then moved
     * by one per like or unlike result, e.g. 5 becomes 6 after a like and 5 again after the
     * unlike.
     */
    var parNum: Long = 0

    /**
     * Whether the user wants playback running. It flips on each tap of the video and gates the
     * restart in onResume, so a user pause survives leaving and returning.
     */
    var isPlay = true

    /**
     * Last listener attached to pag_zan. It is kept so the next like can remove it before adding a
     * new one, which stops start callbacks from stacking on the same view.
     */
    private var zanListener: PAGImageView.PAGImageViewListener? = null

    /**
     * Same role as zanListener, for the gift animation on pag_video_view.
     */
    private var giftListener: PAGImageView.PAGImageViewListener? = null

    /**
     * Makes the status bar transparent so the full-screen video shows beneath it.
     */
    override fun setHeader() {
        StatusBarUtil.setTransparent(this)
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {

        // The cast requires the extra to be a DynamicItemBean; it supplies the postId for the
        // detail query below.
        data = intent.getSerializableExtra("data") as DynamicItemBean
        // The player is created before any result can call play, because playStream does nothing
        // while mAliPlayer is null.
        initPlayer()
        data?.let {
            mviewModels.queryDetail(it.postId, QueryType.INIT)
        }
        // Runs on every detail result. Success refreshes data from the server post and then fills
        // the views, registers the action observers and starts the video, in that order.
        mviewModels.dynamicDetailInfo.observe(this) {
            if (it.isSuccess) {
                data = it.requireT().post
                initDataView()
                initEvn()
                data?.let {
                    // Only a non-null videoUrl starts playback. play receives the prefixed URL but
                    // uses it only to reject an empty string.
                    it.videoUrl?.let { it1 -> play("https://cdn.videoapp.example/" + it1) }
                }

            } else {
                // On failure the player pane and the info pane are hidden and cl_content is shown
                // in their place.
                findViewById<ConstraintLayout>(R.id.cl_video).hide()
                findViewById<ConstraintLayout>(R.id.cl_data_content).hide()
                findViewById<ConstraintLayout>(R.id.cl_content).show()
            }
        }
        // A tap toggles between pause and start and shows iv_pause while paused. isPlay records
        // the new state for onResume.
        findViewById<SurfaceView>(R.id.iv_video).onClickNew {
            if (isPlay) {
                findViewById<ImageView>(R.id.iv_pause)?.show()
                mAliPlayer?.pause()
            } else {
                findViewById<ImageView>(R.id.iv_pause)?.hide()
                mAliPlayer?.start()
            }
            isPlay = !isPlay
        }
        // Links the player's output to the surface's lifetime: it attaches and redraws when the
        // surface is created, redraws on size changes, and detaches when the surface is destroyed.
        findViewById<SurfaceView>(R.id.iv_video).holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                Log.e("mAliPlayermAliPlayer", "surfaceCreated")
                if (mAliPlayer != null) {
                    mAliPlayer!!.setDisplay(holder)
                }
                if (mAliPlayer != null) {
                    mAliPlayer!!.redraw()
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                if (mAliPlayer != null) {
                    mAliPlayer!!.redraw()
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Clears the display so the player no longer holds the surface that is going away.
                mAliPlayer?.setDisplay(null)
            }
        })


    }

    /**
     * Playback follows the activity: it starts on resume unless the user paused it, and pauses on pause.
     */
    override fun onResume() {
        super.onResume()
        if (isPlay) {
            mAliPlayer?.start()
        }
    }

    override fun onPause() {
        super.onPause()
        mAliPlayer?.pause()
    }

    /**
     * Returns early on an empty string. Otherwise playStream builds the source itself from data's
     * videoUrl with the same prefix.
     */
    fun play(url: String) {
        if (url.isEmpty()) {
            return
        }

        playStream()
    }

    private fun playStream() {
        val urlSource = UrlSource()
        // If data is null here the URI ends with the text null, because string concatenation with
        // a nullable value does not skip it.
        urlSource.uri = "https://cdn.videoapp.example/" + data?.videoUrl
        if (mAliPlayer != null) {
            mAliPlayer!!.setDataSource(urlSource)
            // Auto-play and looping are set before prepare, and start is then called explicitly as
            // well.
            mAliPlayer!!.setAutoPlay(true)
            mAliPlayer!!.isLoop = true
            mAliPlayer!!.prepare()
            mAliPlayer!!.start()
        }
    }

    /**
     * Supplies queryDetail and the dynamicDetailInfo live data that initViews observes.
     */
    val mviewModels: DynamicDetailViewModel by lazy { DynamicDetailViewModel() }


    /**
     * Copies the current data into the header, like, sex and age badge, real-person and VIP views.
     * It must run after data is replaced, and it overwrites parNum with the server count.
     */
    fun initDataView() {
        findViewById<TextView>(R.id.tv_name).text = data?.nickname
        findViewById<TextView>(R.id.tv_content).text = data?.content
        data?.headPic?.let {
            GlideUtil.loadCircular(this, it, findViewById<ImageView>(R.id.headImage))
        }
        data?.let {
            parNum = it.praiseNum
        }
        // Uses data's praiseNum directly, which equals parNum at this point, so the label and the
        // local count start out in step.
        findViewById<TextView>(R.id.tv_zan).text = data?.praiseNum.toString()
        if (data?.hasPraise == true) {
            findViewById<ImageView>(R.id.iv_zan).setImageResource(R.mipmap.video_zan_select)

        } else {
            findViewById<ImageView>(R.id.iv_zan).setImageResource(R.mipmap.video_zan)
        }
        // Only the exact string Male selects the male style; any other value, including null, gets
        // the female style.
        if (data?.sex == "Male") {
            findViewById<TextView>(R.id.tv_sex).setBackgroundResource(R.drawable.bg_male)
            findViewById<TextView>(R.id.tv_sex).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_male, 0, 0, 0)
            findViewById<TextView>(R.id.tv_sex).setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            findViewById<TextView>(R.id.tv_sex).setBackgroundResource(R.drawable.bg_female)
            findViewById<TextView>(R.id.tv_sex).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_female, 0, 0, 0)
            findViewById<TextView>(R.id.tv_sex).setTextColor(Color.parseColor("#FFFFFF"))
        }
        // The blurred cover fills the background at full screen size behind the video.
        data?.let {
            it.videoCover?.let { it1 ->
                ImageUtils.loadImageWithBlur(
                    findViewById<SimpleDraweeView>(R.id.video_bg), it1, 2, 25, ScreenUtils.screenWidth, ScreenUtils.screenHeight
                )
            }
        }
        findViewById<TextView>(R.id.tv_sex).show()
        // When data is null, toString gives the text null rather than an empty label.
        findViewById<TextView>(R.id.tv_sex).text = data?.age.toString()
        if (data?.realPerson == true) {
            findViewById<ImageView>(R.id.iv_real).show()
        } else {
            findViewById<ImageView>(R.id.iv_real).hide()
        }
        // The not-null assertion means a missing vipType throws here.
        if (data?.vipType!!.isNotEmpty()) {
            findViewById<ImageView>(R.id.iv_vip).show()
        } else {
            findViewById<ImageView>(R.id.iv_vip).hide()
        }
    }

    /**
     * Bound through the activity's view model store. It sends the gift message once a gift request
     * succeeds.
     */
    private val mSendGiftViewModel: SendGiftViewModel by viewModels()

    val mViewModel: VideoViewModel by lazy { VideoViewModel() }
    /**
     * Taken from the shared manager rather than created here; it handles post deletion from the
     * menu.
     */
    val mHuanQueViewModel: HuanQueViewModel = HuanViewModelManager.getHuanQueViewModel()
    /**
     * Registers the observers and click handlers for the profile, like, gift and chat actions. It
     * is called from the detail observer after initDataView, so handlers read the refreshed data.
     */
    fun initEvn() {
        findViewById<LinearLayout>(R.id.ll_head).onClickNew {
            data?.let { HomePageActivity.newInstance(this, it.userId) }
        }
        // Result of an unlike: the count drops by one, the static unselected icon returns, and the
        // PAG view is hidden, paused and flushed. hasPraise is cleared so the next tap sends a
        // like.
        mViewModel.dynamicChangeResultCancel.observe(this) {
            parNum -= 1
            findViewById<TextView>(R.id.tv_zan).text = parNum.toString()
            findViewById<ImageView>(R.id.iv_zan).setImageResource(R.mipmap.video_zan)
            ToastUtils.show("取消点赞")
            findViewById<ImageView>(R.id.iv_zan).show()
            findViewById<PAGImageView>(R.id.pag_zan).inVisible()
            findViewById<PAGImageView>(R.id.pag_zan).pause()
            findViewById<PAGImageView>(R.id.pag_zan).flush()
            data?.let {
                it.hasPraise = false
            }

        }
        // Result of a like: the count rises by one and hasPraise is set, so the next tap on either
        // icon sends an unlike.
        mViewModel.dynamicChangeResult.observe(this) {
            parNum += 1
            findViewById<TextView>(R.id.tv_zan).text = parNum.toString()
            data?.let {
                it.hasPraise = true
            }
            // The composition is loaded from assets on each like and plays once, because
            // repeatCount is 1.
            val composition = PAGFile.Load(assets, "zan.pag")
            findViewById<PAGImageView>(R.id.pag_zan).setComposition(composition)
            findViewById<PAGImageView>(R.id.pag_zan).repeatCount = 1
            zanListener?.let { findViewById<PAGImageView>(R.id.pag_zan).removeListener(it) }
            val listener = object : PAGImageView.PAGImageViewListener {
                override fun onAnimationStart(p0: PAGImageView?) {
                    // The static icon is hidden only once the animation actually starts, so both
                    // icons are never shown together.
                    findViewById<ImageView>(R.id.iv_zan).inVisible()
                    findViewById<PAGImageView>(R.id.pag_zan).show()
                }

                // Nothing resets on end, so pag_zan stays visible after the animation. That is why
                // pag_zan has its own click handler below.
                override fun onAnimationEnd(p0: PAGImageView?) {

                }

                override fun onAnimationCancel(p0: PAGImageView?) {

                }

                override fun onAnimationRepeat(p0: PAGImageView?) {

                }

                override fun onAnimationUpdate(p0: PAGImageView?) {

                }

            }
            zanListener = listener
            findViewById<PAGImageView>(R.id.pag_zan).addListener(listener)
            findViewById<PAGImageView>(R.id.pag_zan).play()
        }
        // After a successful gift request, the gift message is sent to the post author and the
        // gift animation plays.
        mViewModel.giftResult.observe(this) { result ->
            data?.let {
                mSendGiftViewModel.sendGiftMessage2(result, data?.userId.toString(), it)
            }
            startAnimation()
        }

        // Same toggle as the iv_zan handler, because after a like pag_zan is the visible icon.
        findViewById<PAGImageView>(R.id.pag_zan).onClickNew {
            if (data?.hasPraise == true){
                data?.let {
                    mViewModel.cancelPraise(it.postId)
                }
            } else {
                data?.let {
                    mViewModel.praise(it.postId)
                }
            }

        }
        findViewById<ImageView>(R.id.iv_zan).onClickNew {
            if (data?.hasPraise == true){
                data?.let {
                    mViewModel.cancelPraise(it.postId)
                }
            } else {
                data?.let {
                    mViewModel.praise(it.postId)
                }
            }
        }

        // Only sends the request; the animation waits for giftResult.
        findViewById<ImageView>(R.id.iv_gift).onClickNew {
            data?.let {
                mViewModel.sentGift(it.postId)
            }
        }

        // Opening a chat with yourself is refused with a toast. A userId of 0 is ignored without a
        // message.
        findViewById<ImageView>(R.id.iv_pri).onClickNew {
            if (data?.userId == SessionUtils.getUserId()){
                ToastUtils.show("不能给自己聊天")
                return@onClickNew
            }
            if (data?.userId == 0L){
                return@onClickNew
            } else {
                // Both not-null assertions require data and its headPic to be present here.
                PrivateConversationActivity.newInstance(this, data!!.userId, data?.headPic!!)
            }

        }

    }


    /**
     * Loads the gift composition and plays it once on pag_video_view. The view is shown when
     * playback starts and hidden when it ends.
     */
    fun startAnimation() {
        val composition = PAGFile.Load(assets, "video_gift.pag")
        findViewById<PAGImageView>(R.id.pag_video_view).setComposition(composition)
        findViewById<PAGImageView>(R.id.pag_video_view).repeatCount = 1
        // Detaches the previous gift listener so repeated gifts do not run several show and hide
        // handlers on the same view.
        giftListener?.let { findViewById<PAGImageView>(R.id.pag_video_view).removeListener(it) }
        val listener = object : PAGImageView.PAGImageViewListener {
            override fun onAnimationStart(p0: PAGImageView?) {
                findViewById<PAGImageView>(R.id.pag_video_view).show()
            }

            override fun onAnimationEnd(p0: PAGImageView?) {
                findViewById<PAGImageView>(R.id.pag_video_view).hide()
            }

            override fun onAnimationCancel(p0: PAGImageView?) {

            }

            override fun onAnimationRepeat(p0: PAGImageView?) {

            }

            override fun onAnimationUpdate(p0: PAGImageView?) {

            }
        }
        giftListener = listener
        findViewById<PAGImageView>(R.id.pag_video_view).addListener(listener)
        findViewById<PAGImageView>(R.id.pag_video_view).play()
    }


    /**
     * Reads data as it stands when called. A later detail result that changes isOp does not run
     * this check again.
     */
    override fun initEvents(rootView: View) {
        if (data?.isOp == true) {
            findViewById<ImageView>(R.id.ivOperation).show()
        }
        findViewById<ImageView>(R.id.ivback).onClickNew {
            finish()
        }
        // Builds a popup anchored below the operation icon. The first item deletes the post when
        // it belongs to the current user and opens reporting otherwise.
        findViewById<ImageView>(R.id.ivOperation).onClickNew {
            val inflatern = LayoutInflater.from(this)
            val view = inflatern.inflate(R.layout.pop_delete, null, false)
            val pop_delete_tv = view.findViewById<View>(R.id.tv_delete) as TextView                                                                                                                                             // 删除
            val pop_dis_tv = view.findViewById<View>(R.id.tv_cancel) as TextView                                                                                                                                                 // 取消
            // A new popup is made only when none exists, and dismissing clears the field. The
            // inflated view is new on every tap.
            if (null == mpopWindow) {
                mpopWindow = PopupWindow(view, 92.dp2px(), 100.dp2px(), true)
                mpopWindow!!.isFocusable = true
                mpopWindow!!.softInputMode = PopupWindow.INPUT_METHOD_NEEDED
                mpopWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                mpopWindow!!.isTouchable = true
                mpopWindow!!.setTouchInterceptor(View.OnTouchListener { v, event ->
                    false
                })
                mpopWindow!!.isOutsideTouchable = true
                mpopWindow!!.setOnDismissListener { mpopWindow = null }
                // 这里设置显示PopuWindow之后在窗口以外点击是否关闭窗口
                mpopWindow!!.setBackgroundDrawable(ColorDrawable(0x00000000))
            }
            PopupWindowCompat.showAsDropDown(
                mpopWindow!!, findViewById(R.id.ivOperation), 0, 0, Gravity.START
            )
            // The label depends on ownership, checked against the session user id, in the same way
            // as the click handler below.
            if (data?.userId == SessionUtils.getUserId()) {
                pop_delete_tv.text = "删除"
            } else {
                pop_delete_tv.text = "举报"
            }
            pop_delete_tv.setOnClickListener {
                mpopWindow!!.dismiss()
                // Owners see a confirmation dialog, and only its confirm callback deletes the post
                // through the shared view model.
                if (data?.userId == SessionUtils.getUserId()) {
                    MyAlertDialog(this).showAlertWithOKAndCancel(
                        "确认删除此动态吗？", MyAlertDialog.MyDialogCallback(null, {
                            data?.let {
                                mHuanQueViewModel.deletePost(it.postId)
                            }
                        }), "温馨提示"
                    )
                } else {
                    // Non-owners are routed to the report screen with the author's id under the
                    // key TargetUserId.
                    val bundle = Bundle()
                    data?.let { bundle.putLong("TargetUserId", it.userId) }
                    ARouter.getInstance().build("/app/activity/ReportActivity").with(bundle).navigation()
                }
            }
            pop_dis_tv.setOnClickListener { mpopWindow!!.dismiss() }

        }
    }


    /**
     * Creates the player with the application context and attaches listeners that mostly log. It
     * sets aspect-fit scaling, network timing and retry settings, and a disk cache under the app
     * cache directory.
     */
    private fun initPlayer() {
        Log.e("mAliPlayermAliPlayer", "创建播放器")
        mAliPlayer = AliPlayerFactory.createAliPlayer(applicationContext)
        mAliPlayer?.setOnCompletionListener {
            Log.e("mAliPlayermAliPlayer", "播放完成事件")
        }
        mAliPlayer?.setOnErrorListener(IPlayer.OnErrorListener { errorInfo ->
            Log.e("mAliPlayermAliPlayer", "播放出错" + errorInfo)
        })

        mAliPlayer?.setOnPreparedListener {
            Log.e("mAliPlayermAliPlayer", "准备成功事件")
        }

        mAliPlayer?.setOnVideoSizeChangedListener(object : IPlayer.OnVideoSizeChangedListener {
            override fun onVideoSizeChanged(width: Int, height: Int) {
                Log.e("mAliPlayermAliPlayer视频分辨率变化回调", "mAliPlayermAliPlayer视频分辨率变化回调" + width + "------" + height)
                mAliPlayer?.let {
                    // Redraws when the video size changes so the aspect-fit scaling is applied to
                    // the new dimensions.
                    mAliPlayer?.redraw()
                }


            }

        })

        mAliPlayer?.setOnRenderingStartListener(object : IPlayer.OnRenderingStartListener {
            override fun onRenderingStart() {
                Log.e("mAliPlayermAliPlayer", "首帧渲染显示事件")

            }

        })

        mAliPlayer?.setOnInfoListener(IPlayer.OnInfoListener { infoBean ->
            Log.e(
                "mAliPlayermAliPlayer",
                "InfoListener code=" + infoBean.code + ",msg = " + infoBean.extraMsg + ",value = " + infoBean.extraValue
            )

        })

        mAliPlayer?.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingEnd() {
                Log.e("mAliPlayermAliPlayer", "onLoadingEnd")

            }

            override fun onLoadingBegin() {
                Log.e("mAliPlayermAliPlayer", "onLoadingBegin")
            }

            override fun onLoadingProgress(p0: Int, p1: Float) {
                Log.e("mAliPlayermAliPlayer", "onLoadingProgress")
            }
        })

        mAliPlayer?.setOnStateChangedListener(object : IPlayer.OnStateChangedListener {
            override fun onStateChanged(p0: Int) {
            }

        })

        mAliPlayer?.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT
        // The config is read from the player, edited, and written back on a later line; if it is
        // null the rest of the setup, including the cache, is skipped.
        val config = mAliPlayer?.config ?: return
        config.mNetworkTimeout = 2000

        config.mNetworkRetryCount = 100

        config.mMaxDelayTime = 3000

        config.mStartBufferDuration = 100

        mAliPlayer?.config = config

        val mCacheConfig = CacheConfig()
        // 开启缓存功能
        mCacheConfig.mEnable = true
        // 能够缓存的单个文件最大时长。超过此长度则不缓存
        mCacheConfig.mMaxDurationS = 100

        // 缓存目录的位置
        var cachePath = File(FileUtils.getCachePath(CommonInit.getInstance().context), "aliPlayer")
        // mkdir creates only the last directory level, so the cache path returned by FileUtils
        // must already exist.
        if (!cachePath.exists()) {
            cachePath.mkdir()
        }

        mCacheConfig.mDir = cachePath.path
        // 缓存目录的最大大小。超过此大小，将会删除最旧的缓存文件
        mCacheConfig.mMaxSizeMB = 500

        mAliPlayer?.cacheConfig = mCacheConfig

    }

    /**
     * Stops the player and then releases it; after release the player instance is not used again
     * in this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAliPlayer?.stop()
        mAliPlayer?.release()
    }


}
