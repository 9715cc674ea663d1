/*
 * Shows a single post's video page: it fills in the author, text, like count and badges, and plays
 * the post's video on a player taken from the parent VideoTabFragment. The post arrives as a
 * serialized "data" argument set by newInstance. loadData reads it and wires up the clicks and
 * ViewModel observers; without it, the page shows only the guide. Playback follows the lifecycle:
 * onResume resets the player, puts the cached SurfaceView back into fl_video_out and starts the
 * stream, and onPause pauses and removes the surface. Like and gift taps go through
 * VideoViewModel, whose results update the counter, icons and PAG animations.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.AliPlayer
import com.aliyun.player.source.UrlSource
import com.bridedor.shiyu.base.BaseVMFragment
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.homepage.HomePageActivity
import com.bridedor.shiyu.core.ui.message.activity.PrivateConversationActivity
import com.bridedor.shiyu.helper.PhoneCallHelper
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.NetUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.SendGiftViewModel
import com.tencent.mmkv.MMKV
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGImageView

class VideoFragment : BaseVMFragment<VideoViewModel>() {

    /**
     * Null until lazyLoadData copies the parent's player. Every player call here is null-safe, so
     * any call made before then does nothing.
     */
    private var mAliPlayer: AliPlayer? = null
    var data: DynamicItemBean? = null
    /**
     * The like count shown in tv_zan. It is seeded from praiseNum in initDataView, then moved by
     * one on each like or cancel result, without being re-read from the post.
     */
    var parNum: Long = 0
    var isPlay = true
    /**
     * The current listener is kept so that the next animation can remove it before adding a new
     * one. Otherwise each gift or like would stack another show/hide listener on the same view.
     */
    private var giftListener: PAGImageView.PAGImageViewListener? = null
    private var zanListener: PAGImageView.PAGImageViewListener? = null

    private val mSendGiftViewModel: SendGiftViewModel by viewModels()

    companion object {
        // Stores the post under the "data" key. Every lifecycle method checks that key and does
        // nothing when it is missing, so a null post gives an empty page.
        fun newInstance(listData: DynamicItemBean?): VideoFragment {
            val fragment = VideoFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", listData)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_item
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        loadData()
    }

    override fun onParentHiddenChanged(hidden: Boolean) {
    }

    override fun showLoadState(state: NetState) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

    }

    fun loadData() {
        // The slide guide is shown only while the stored "guide" flag is still true (the default),
        // and the flag is cleared right away. So only the first page created after install shows
        // it.
        if (MMKV.defaultMMKV().decodeBool("guide", true)) {
            requireView().findViewById<ImageView>(R.id.iv_slide_guide).show()
            requireView().findViewById<ImageView>(R.id.iv_slide_guide).onClickNew {

                requireView().findViewById<ImageView>(R.id.iv_slide_guide).hide()

            }
            MMKV.defaultMMKV().encode("guide", false)

        }
        // An early return here skips initEvn and initDataView, so a page without a post has no
        // click handlers or observers.
        if (arguments?.getSerializable("data") == null) {
            return
        }
        data = arguments?.getSerializable("data") as DynamicItemBean
        initEvn()
        initDataView()
    }

    override fun lazyLoadData() {
        // The cast requires this fragment to be hosted by a VideoTabFragment. The reset drops
        // whatever source that player held for another page.
        mAliPlayer = (requireParentFragment() as VideoTabFragment).mAliPlayer
        mAliPlayer?.reset()
    }

    // 画面 SurfaceView 在 fl_video_out 里移出移入，先留住它
    private val surface by lazy { requireView().findViewById<SurfaceView>(R.id.fl_video) }

    /**
     * Binds the player's output to the surface only while the surface exists. onResume registers
     * it and onPause unregisters it.
     */
    val callBack = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            Log.e("mAliPlayermAliPlayer11", "surfaceCreated")
            mAliPlayer?.setDisplay(holder)
            mAliPlayer?.redraw()

        }

        override fun surfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
            // Forces the surface buffer to the full screen size whatever size the layout gives it,
            // then redraws the current frame into it.
            surface.holder.setFixedSize(
                ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenHeight()
            )

            mAliPlayer?.redraw()

        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            Log.e("mAliPlayermAliPlayer11", "surfaceDestroyed")
            // Detaches the player from a surface that is going away, so it does not keep rendering
            // into a dead holder.
            mAliPlayer?.setDisplay(null)
        }

    }

    /**
     * The url argument only gates an empty value. playStream builds its own URI from
     * data.videoUrl.
     */
    fun play(url: String) {
        if (url.isEmpty()) {
            return
        }
        playStream()
    }

    fun startAnimation() {
        // The gift animation plays once (repeat count 1). The view is shown when the animation
        // starts and hidden again when it ends.
        val pagFile = PAGFile.Load(activity?.getAssets(), "video_gift.pag")
        requireView().findViewById<PAGImageView>(R.id.pag_video_view).composition =
            pagFile
        requireView().findViewById<PAGImageView>(R.id.pag_video_view).setRepeatCount(1)
        giftListener?.let { requireView().findViewById<PAGImageView>(R.id.pag_video_view).removeListener(it) }
        giftListener = object :
            PAGImageView.PAGImageViewListener {
            override fun onAnimationStart(pagImageView: PAGImageView?) {
                requireView().findViewById<PAGImageView>(R.id.pag_video_view).show()
            }

            override fun onAnimationEnd(pagImageView: PAGImageView?) {
                requireView().findViewById<PAGImageView>(R.id.pag_video_view).hide()
            }

            override fun onAnimationCancel(pagImageView: PAGImageView?) {

            }

            override fun onAnimationRepeat(pagImageView: PAGImageView?) {

            }

            override fun onAnimationUpdate(pagImageView: PAGImageView?) {

            }
        }
        requireView().findViewById<PAGImageView>(R.id.pag_video_view).addListener(giftListener)
        requireView().findViewById<PAGImageView>(R.id.pag_video_view).play()

    }

    override fun onResume() {
        super.onResume()
        if (arguments?.getSerializable("data") == null) {
            return
        }
        if (NetUtils.isNetworkConnected()) {
            // fl_video_out is hidden by onPause and shown again only when the first frame renders,
            // so the old page's last frame or a black surface is not shown while loading.
            mAliPlayer?.setOnRenderingStartListener {
                Log.e("mAliPlayermAliPlayer3232", "首帧渲染显示事件")

                requireView().findViewById<FrameLayout>(R.id.fl_video_out).show()
            }
            // Without a network connection this whole block is skipped: the player is not reset,
            // the surface is not attached and isPlay keeps its old value.
            mAliPlayer?.reset()
            mAliPlayer?.reload()
            requireView().findViewById<ImageView>(R.id.iv_pause)?.hide()
            isPlay = true
            // A View can only have one parent, so the container is cleared before the cached
            // surface is added back.
            requireView().findViewById<FrameLayout>(R.id.fl_video_out).removeAllViews()

            requireView().findViewById<FrameLayout>(R.id.fl_video_out).addView(
                surface
            )
            // Registering after the add is fine, because the SurfaceView creates its surface once
            // it is attached to the window. surfaceCreated then hands the holder to the player.
            surface.holder.addCallback(callBack)
            data?.videoUrl?.let { it1 ->
                play("https://cdn.media-host.example/" + it1)
            }

        }
    }

    override fun onPause() {
        super.onPause()

        if (arguments?.getSerializable("data") == null) {
            return
        }
        pause()
        requireView().findViewById<FrameLayout>(R.id.fl_video_out)?.hide()
        // The surface is removed while the callback is still registered, so its surfaceDestroyed
        // can detach the player's display before the callback is dropped.
        requireView().findViewById<FrameLayout>(R.id.fl_video_out).removeAllViews()
        surface.holder?.removeCallback(callBack)

    }

    /**
     * Looping and autoplay are set before prepare, so the clip starts on its own once prepared and
     * repeats until it is paused.
     */
    private fun playStream() {
        val urlSource = UrlSource()
        urlSource.setUri("https://cdn.media-host.example/" + data?.videoUrl)
        mAliPlayer?.setDataSource(urlSource)
        mAliPlayer?.setLoop(true)
        mAliPlayer?.setAutoPlay(true)
        mAliPlayer?.prepare()
        mAliPlayer?.start()

    }

    /**
     * Stops and releases the player that belongs to the parent VideoTabFragment, not a player this
     * page created.
     */
    private fun release() {
        mAliPlayer?.stop()
        mAliPlayer?.release()
    }

    /**
     * Also counts as seeing the guide: it hides the guide image and clears the stored flag, as
     * loadData does.
     */
    fun pause() {
        mAliPlayer?.pause()
       requireView().findViewById<ImageView>(R.id.iv_slide_guide)?.hide()
        MMKV.defaultMMKV().encode("guide", false)



    }

    /**
     * Posts without a video URL are left untouched. Otherwise the pause icon is hidden and
     * playback continues from the paused position, with no reload.
     */
    fun resume() {
        if (data?.videoUrl.isNullOrEmpty()) {
        } else {
            requireView().findViewById<ImageView>(R.id.iv_pause)?.hide()
            mAliPlayer?.start()
        }

    }


    fun initDataView() {
        requireView().findViewById<TextView>(R.id.tv_name).text = data?.nickname
        requireView().findViewById<TextView>(R.id.tv_content).text = data?.content.toString()

        data?.headPic?.let { GlideUtil.loadCircular(this, it, requireView().findViewById(R.id.headImage)) }

        // If praiseNum is null, parNum keeps its previous value, which is 0 on a new page.
        data?.praiseNum?.let {
            parNum = it
        }
        requireView().findViewById<TextView>(R.id.tv_zan).text = parNum.toString()

        if (data?.hasPraise == true) {
            requireView().findViewById<ImageView>(R.id.iv_zan)
                .setImageResource(R.mipmap.video_zan_select)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_zan)
                .setImageResource(R.mipmap.video_zan)
        }

        // Only the exact string "Male" gets the male style. Any other value, including null, falls
        // through to the female style.
        if (data?.sex == "Male") {
            requireView().findViewById<TextView>(R.id.tv_sex).setBackgroundResource(R.drawable.bg_male)
            requireView().findViewById<TextView>(R.id.tv_sex)
                .setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.icon_male,
                    0, 0, 0
                )

            requireView().findViewById<TextView>(R.id.tv_sex).setTextColor(Color.parseColor("#FFFFFF"))

        } else {
            requireView().findViewById<TextView>(R.id.tv_sex)
                .setBackgroundResource(R.drawable.bg_female)
            requireView().findViewById<TextView>(R.id.tv_sex)
                .setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.icon_female,
                    0, 0, 0
                )
            requireView().findViewById<TextView>(R.id.tv_sex).setTextColor(Color.parseColor("#FFFFFF"))

        }
        requireView().findViewById<TextView>(R.id.tv_sex).show()
        // The badge text is the age rendered with toString, so a null age shows as "null".
        requireView().findViewById<TextView>(R.id.tv_sex).text = data?.age.toString()
        if (data?.realPerson == true) {
            requireView().findViewById<ImageView>(R.id.iv_real).show()
        } else {
            requireView().findViewById<ImageView>(R.id.iv_real).hide()
        }

        // The VIP badge shows for any non-empty vipType.
        if (data?.vipType!!.length > 0) {
            requireView().findViewById<ImageView>(R.id.iv_vip).show()
        } else {
            requireView().findViewById<ImageView>(R.id.iv_vip).hide()
        }

    }

    fun initEvn() {
        requireView().findViewById<LinearLayout>(R.id.ll_head).onClickNew {
            data?.let { it1 -> HomePageActivity.newInstance(requireActivity(), it1.userId)
            }
        }

        surface.onClickNew {
            // isPlay starts true and flips after every tap on the video, whether or not a URL
            // exists; onResume sets it back to true as it restarts playback.
            if (isPlay) {
                requireView().findViewById<ImageView>(R.id.iv_pause).show()
                pause()
            } else {
                requireView().findViewById<ImageView>(R.id.iv_pause).hide()
                resume()
            }
            isPlay = !isPlay
        }
        // Handles a confirmed cancel: one is taken off the counter, the static icon comes back and
        // a toast is shown. The PAG view is made invisible and paused, and flush redraws it. Only
        // then does hasPraise become false.
        mViewModel.dynamicChangeResultCancel.observe(this) {
            parNum--
            requireView().findViewById<TextView>(R.id.tv_zan).text = parNum.toString()
            requireView().findViewById<ImageView>(R.id.iv_zan)
                .setImageResource(R.mipmap.video_zan)
            ToastUtils.show("取消点赞")
            requireView().findViewById<ImageView>(R.id.iv_zan).show()
            requireView().findViewById<PAGImageView>(R.id.pag_zan).inVisible()
            requireView().findViewById<PAGImageView>(R.id.pag_zan).pause()
            requireView().findViewById<PAGImageView>(R.id.pag_zan).flush()
            data?.hasPraise = false

        }
        // Handles a confirmed like: the counter goes up and hasPraise becomes true before the like
        // animation is loaded and played once.
        mViewModel.dynamicChangeResult.observe(this) {
            parNum++
            requireView().findViewById<TextView>(R.id.tv_zan).text = parNum.toString()
            data?.hasPraise = true

            val pagFile = PAGFile.Load(activity?.getAssets(), "zan.pag")
            requireView().findViewById<PAGImageView>(R.id.pag_zan).composition =
                pagFile
            requireView().findViewById<PAGImageView>(R.id.pag_zan).setRepeatCount(1)
            zanListener?.let { requireView().findViewById<PAGImageView>(R.id.pag_zan).removeListener(it) }
            zanListener = object :
                PAGImageView.PAGImageViewListener {
                override fun onAnimationStart(pagImageView: PAGImageView?) {
                    // inVisible keeps iv_zan's layout space while the PAG view takes its place.
                    // With onAnimationEnd empty, the animation view stays shown until a cancel
                    // result hides it.
                    requireView().findViewById<ImageView>(R.id.iv_zan).inVisible()
                    requireView().findViewById<PAGImageView>(R.id.pag_zan).show()
                }

                override fun onAnimationEnd(pagImageView: PAGImageView?) {

                }

                override fun onAnimationCancel(pagImageView: PAGImageView?) {

                }

                override fun onAnimationRepeat(pagImageView: PAGImageView?) {

                }

                override fun onAnimationUpdate(pagImageView: PAGImageView?) {
                }
            }
            requireView().findViewById<PAGImageView>(R.id.pag_zan).addListener(zanListener)
            requireView().findViewById<PAGImageView>(R.id.pag_zan).play()

        }
        // Forwards the gift result, the author id as a string and the post to SendGiftViewModel.
        // The gift animation plays even if data is null.
        mViewModel.giftResult.observe(this) {
            data?.let { it1 ->
                mSendGiftViewModel.sendGiftMessage2(
                    it, data?.userId.toString(),
                    it1
                )
            }
            startAnimation()
        }

        // The icon, the count text and the animation view all toggle the like the same way. The
        // choice reads hasPraise, which changes only when a result arrives, not when the user
        // taps.
        requireView().findViewById<ImageView>(R.id.iv_zan).onClickNew {
            if (data?.hasPraise == true) {
                data?.let { it -> mViewModel.cancelPraise(it.postId) }
            } else {
                data?.let { it -> mViewModel.praise(it.postId) }
            }
        }
        requireView().findViewById<TextView>(R.id.tv_zan).onClickNew {
            if (data?.hasPraise == true) {
                data?.let { it -> mViewModel.cancelPraise(it.postId) }
            } else {
                data?.let { it -> mViewModel.praise(it.postId) }
            }
        }
        requireView().findViewById<PAGImageView>(R.id.pag_zan).onClickNew {
            if (data?.hasPraise == true) {
                data?.let { it -> mViewModel.cancelPraise(it.postId) }
            } else {
                data?.let { it -> mViewModel.praise(it.postId) }
            }
        }


        requireView().findViewById<ImageView>(R.id.iv_gift).onClickNew {
            data?.let { it -> mViewModel.sentGift(it.postId) }
        }
        requireView().findViewById<TextView>(R.id.tv_gift).onClickNew {
            data?.let { it -> mViewModel.sentGift(it.postId) }
        }

        requireView().findViewById<ImageView>(R.id.iv_start_video).onClickNew {
            // Navigates only if the permission check reports success. UserId is left out of the
            // bundle when data is null.
            PhoneCallHelper.checkPermissions(requireActivity(), true) {
                if (it) {
                    val bundle = Bundle()
                    bundle.putString("TYPE", "CALLING")
                    bundle.putString("call_type", "Video")
                    bundle.putString("call_source_type", "VideoPost")
                    data?.let { item -> bundle.putLong("UserId", item.userId) }
                    ARouter.getInstance()
                        .build("/AGORA/activity/PhoneCallActivity")
                        .with(bundle)
                        .navigation()
                }

            }
        }

        requireView().findViewById<TextView>(R.id.tv_pri).onClickNew {
            // Chatting with yourself is refused with a toast, and a user id of 0 is ignored.
            // Otherwise the conversation opens with the author's id and avatar, falling back to ""
            // when headPic is null.
            if (data != null && data!!.userId == SessionUtils.userId) {
                ToastUtils.show("不能给自己聊天")
                return@onClickNew
            }
            // No conversation for a post without a user
            if (data != null && data!!.userId == 0L) {
                return@onClickNew
            }
            PrivateConversationActivity.newInstance(
                requireActivity(),
                data!!.userId,
                data!!.headPic ?: ""
            )
        }
        // Same checks and navigation as tv_pri, for the icon.
        requireView().findViewById<ImageView>(R.id.iv_pri).onClickNew {
            if (data != null && data!!.userId == SessionUtils.userId) {
                ToastUtils.show("不能给自己聊天")
                return@onClickNew
            }
            if (data != null && data!!.userId == 0L) {
                return@onClickNew
            }
            PrivateConversationActivity.newInstance(
                requireActivity(),
                data!!.userId,
                data!!.headPic ?: ""
            )
        }

    }

}
