/*
 * Shows the detail screen for one post: initViews reads the post ID, asks DynamicDetailViewModel
 * for the details, and the dynamicDetailInfo observer passes each successful result to renderData.
 * renderData fills in the author row, text, images or video, counters and tab titles. Like, unlike
 * and gift-sent results from other view models trigger a REFRESH query so the counters are
 * redrawn. initEvents wires the comment dialog, the hot-post promotion dialog and a drop-down menu
 * for deleting or reporting the post. If a like or unlike happened while the screen was open,
 * onViewDestroy publishes a DynamicChangeResult carrying the post's comment count to the shared
 * HuanQueViewModel.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.adapter.IntroduceAdapter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.base.BaseVMActivity
import com.bridedor.shiyu.base.dialog.BottomActionDialog
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.bean.beans.ChatQuoteInfo
import com.bridedor.shiyu.bean.beans.DynamicChangeResult
import com.bridedor.shiyu.bean.beans.DynamicDetailInfo
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.bean.beans.PhotoBean
import com.bridedor.shiyu.bean.events.RefreshCommentDetailEvent
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.DynamicListAdapter
import com.bridedor.shiyu.core.adapter.DynamicPhotosAdapter
import com.bridedor.shiyu.core.manager.VideoPlayerManager
import com.bridedor.shiyu.core.ui.dialog.CommentDialog
import com.bridedor.shiyu.core.ui.dialog.DyRedDialog
import com.bridedor.shiyu.core.viewmodel.DyViewModel
import com.bridedor.shiyu.helper.ImageHelper
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.audio_record.AudioRecordManager
import com.bridedor.shiyu.suger.bold
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.dp2pxf
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.reportClick
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.image.ImageActivity
import com.bridedor.shiyu.ui.video.VideoActivity2
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.svga.SVGAHelper
import com.bridedor.shiyu.viewmodel.HuanQueViewModel
import com.bridedor.shiyu.viewmodel.SendGiftViewModel
import com.bridedor.shiyu.widgets.emotion.EmojiSpanBuilder
import com.bridedor.shiyu.widgets.indicator.ScaleTransitionPagerTitleView
import com.bridedor.shiyu.widgets.recycler.decoration.GridLayoutSpaceItemDecoration2
import com.bridedor.shiyu.widgets.svgaView.SVGAPlayerView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.android.synthetic.main.activity_dynamic_details.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource

/**
 *单条动态 交友圈
 */

@Route(path = "/core/activity/DynamicDetailActivity")
class DynamicDetailActivity : BaseVMActivity<DynamicDetailViewModel>() {

    /**
     * ID of the post on show. initViews sets it from the intent extras, and 0 means no ID was
     * passed. It is the key for every detail query made from this screen.
     */
    var postId: Long = 0

    /**
     * top功能弹窗
     */
    var mpopWindow: PopupWindow? = null

    companion object {
        /**
         * 启动动态详情 Activity
         *
         * @param activity 对应 Activity 对象
         * @param postId 对应的动态 ID
         * @param locationComment 是否定位到评论
         */
        fun start(activity: Activity, postId: Long, locationComment: Boolean = false) {
            // The extra is stored under IntentParamKey.POST_ID.name, the same key initViews reads
            // back with getLongExtra.
            val intent = Intent(activity, DynamicDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putLong(IntentParamKey.POST_ID.name, postId)
            bundle.putBoolean("LocationComment", locationComment)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    /**
     * Layout whose synthetic view references, such as headerPageView, rv_photos and fl_video, are
     * used throughout this class.
     */
    override fun getLayoutId(): Int = R.layout.activity_dynamic_details

    /**
     * Removes the header background so it sits over the transparent status bar set in initViews.
     * The left slot shows the "more" icon rather than a plain back arrow.
     */
    override fun setHeader() {
        headerPageView.background = null
        headerPageView.initHeaderView(
            leftRes = R.mipmap.icon_more_black_01,
            title = "动态详情"
        )
    }

    /**
     * The ID goes to the view model before anything else so later queries and onViewDestroy can
     * read mPostId. The tab navigator is built before the first query because renderData
     * dereferences mCommonNavigator with !!.
     */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        // A missing intent or missing extra both give 0L, which the next check rejects.
        postId = intent?.getLongExtra(IntentParamKey.POST_ID.name, 0) ?: 0L
        mViewModel.setMPostId(postId)
        // A zero ID shows a toast and finishes the activity.
        if (postId == 0L) {
            ToastUtils.show2("无效的ID")
            finish()
        }
        initMagicIndicator()
        initViewPager()
        initViewModel()
        // The like-list view model needs the post ID to load its own data.
        mDynamicZanViewModel.postId = postId
        // INIT query. Its result arrives through the dynamicDetailInfo observer registered just
        // above.
        mViewModel.queryDetail(postId, QueryType.INIT)
    }


    private fun initViewModel() {
        mDyViewModel.dyHotInfoValue.observe(this) {
        }
        // A successful result is rendered. On failure the post body is hidden and cl_content is
        // shown in its place.
        mViewModel.dynamicDetailInfo.observe(this) {
            if (it.isSuccess()) {
                renderData(it.requireT())
            } else {
                ll_content_dynic.hide()
                cl_content.show()
            }
        }

        // Unlike result from the shared view model. It is acted on only once a detail has loaded
        // successfully: the post is re-queried with REFRESH, the change flag is set for
        // onViewDestroy, and the static heart is shown unselected while any like animation is
        // hidden.
        mHuanQueViewModel.dynamicChangeResultCancel.observe(this) { resp ->
            resp?.let {
                mViewModel.dynamicDetailInfo.value?.let {
                    if (!it.isSuccess()) {
                        // return@observe leaves the whole observer lambda, so a failed or missing
                        // detail ignores the unlike entirely.
                        return@observe
                    }
                    mViewModel.queryDetail(postId, QueryType.REFRESH)
                    mViewModel.dynamicChangeFlag = true
                    lav_zan.isSelected = false
                    lav_zan.show()
                    svga_icon.hide()
                }
            }
        }

        // Like result from the shared view model, under the same loaded-successfully guard as the
        // unlike observer.
        mHuanQueViewModel.dynamicChangeResult.observe(this) { result ->
            result?.let {
                mViewModel.dynamicDetailInfo.value?.let {
                    if (!it.isSuccess()) {
                        return@observe
                    }
                    // hasRedPacket is compared as the string "True". When it matches, a red-packet
                    // dialog opens with the returned head picture and content.
                    if (result.hasRedPacket == "True") {
                        val dialog = DyRedDialog.newInstance(result.headPic, result.content)
                        dialog.show(this@DynamicDetailActivity.supportFragmentManager, "mDyRedDialog")
                    }
                    // Refreshes the counters and sets the flag that makes onViewDestroy publish
                    // the change.
                    mViewModel.queryDetail(postId, QueryType.REFRESH)
                    mViewModel.dynamicChangeFlag = true
                    svga_icon.show()
                    lav_zan.hide()
                    // Swaps the static heart for a one-shot SVGA like animation loaded from
                    // assets.
                    this@DynamicDetailActivity.startPlayLuckySvga(svga_icon, "svga/dy_zan.svga")
                }
            }
        }
        // Any non-null gift-sent result re-queries the post so the gift count and tab titles
        // update.
        mSendGiftViewModel.sendGiftSuccess.observe(this) {
            it?.let {
                mViewModel.queryDetail(postId, QueryType.REFRESH)
            }
        }
    }

    /**
     * 播放 svga 动画的方法
     *
     * @param svgaPlayer svga 动画播放器对象
     * @param assetsPath svga 文件路径
     */
    private fun startPlayLuckySvga(svgaPlayer: SVGAPlayerView, assetsPath: String?) {
        // A null path returns at once and leaves both views unchanged.
        assetsPath ?: return
        lav_zan.hide()
        val callback = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Plays once and clears the last frame after stopping. Together with onFinished
                // this returns the UI to the static heart.
                svgaPlayer.loops = 1
                svgaPlayer.clearsAfterStop = true
                svgaPlayer.setVideoItem(videoItem)
                svgaPlayer.startAnimation()
                // onStart hides the heart and shows the player, and onFinished reverses this, so
                // exactly one of the two is visible after playback.
                svgaPlayer.callback = object : SVGACallback {
                    override fun onStart() {
                        lav_zan.hide()
                        svgaPlayer.show()
                    }

                    override fun onPause() {
                    }

                    override fun onFinished() {
                        lav_zan.show()
                        svgaPlayer.hide()
                    }

                    override fun onRepeat() {
                    }

                    override fun onStep(frame: Int, percentage: Double) {
                    }
                }
            }

            override fun onError() {}
        }
        svgaPlayer.show()
        SVGAHelper.startParse(assetsPath, callback)
    }

    /**
     * Navigator for the like and gift tabs. It is created in initMagicIndicator and refreshed by
     * renderData.
     */
    private var mCommonNavigator: CommonNavigator? = null

    /**
     * The title count is read from mTabTitles on each refresh. When renderData rebuilds that list
     * with counts and calls notifyDataSetChanged, the labels are redrawn.
     */
    private fun initMagicIndicator() {
        mCommonNavigator = CommonNavigator(this)
        // Sets the horizontal point, as a fraction of the width, that the navigator keeps the
        // selected title near when scrolling.
        mCommonNavigator!!.scrollPivotX = 0.65f
        mCommonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = mTabTitles.size
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                logger.info("getTitleView：$index")
                val colorTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
                // With minScale at 1 the titles never shrink, so selection is shown only by the
                // colour moving from black_999 to black_333.
                colorTransitionPagerTitleView.minScale = 1f
                colorTransitionPagerTitleView.text = mTabTitles[index]
                colorTransitionPagerTitleView.textSize = 14f
                colorTransitionPagerTitleView.bold()
                colorTransitionPagerTitleView.normalColor =
                    ContextCompat.getColor(context, R.color.black_999)
                colorTransitionPagerTitleView.selectedColor = ContextCompat.getColor(
                    context, R.color.black_333
                )
                return colorTransitionPagerTitleView
            }


            // Fixed-width underline, 12dp wide and 3dp tall, with rounded ends, raised 4dp from
            // the bottom and drawn in the primary colour. The accelerate and decelerate
            // interpolators stretch and settle it as it moves between tabs.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = dp2pxf(3)
                indicator.lineWidth = dp2pxf(12)
                indicator.roundRadius = dp2pxf(14)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.yOffset = dp2pxf(4)
                indicator.setColors(context.resources.getColor(R.color.primary_color))
                return indicator
            }
        }
    }

    /**
     * Called for each successful INIT or REFRESH result, so every branch sets visibility and
     * adapters in a way that can run again on the same views.
     */
    private fun renderData(it: DynamicDetailInfo) {


        // A missing author ID becomes 0. isMySelf is true only when the author ID equals the
        // signed-in user's ID.
        mDynamicZanViewModel.userId = it.post?.userId ?: 0L
        mDynamicZanViewModel.isMySelf = it.post?.userId == SessionUtils.getUserId()
        //当前动态
        postData = it.post!!

        val auditStatus = it.post?.auditStatus ?: ""
        if (auditStatus == "Reject" || auditStatus == "Wait") {
        }

        val post = it.post!!
        // Shows the number when there is at least one comment and the label "评论" when there is
        // none. RefreshEventCode later increments this number in place.
        if (post.commentNum > 0) {
            tv_pl.text = post.commentNum.toString()
        } else {
            tv_pl.text = "评论"
        }
        // The greeting button is hidden on the user's own post.
        if (post.userId == SessionUtils.getUserId()) {
            tv_hello.hide()
        }
        GlideUtil.loadCircular(this, post.headPic, header_pic, 16)

        // Names longer than 10 characters are cut. For example, a 12-character nickname shows its
        // first 10 characters plus "…".
        val name = if (post.nickname.length > 10) {
            post.nickname.substring(0, 10) + "…"
        } else {
            post.nickname
        }

        tv_mkf_name.text = name

        // Any non-empty vipType shows the badge and colours the name red. Otherwise the badge is
        // hidden and the name is dark grey.
        if (post.vipType.isNotEmpty()) {
            iv_user_vip.show()
            tv_mkf_name.setTextColor(Color.parseColor("#FF4646"))
        } else {
            iv_user_vip.hide()
            tv_mkf_name.setTextColor(Color.parseColor("#333333"))
        }
        iv_user_vip.imageResource = ImageHelper.getVipTypeImg(post.vipType)

        if (post.realPerson) {
            iv_real.show()
        } else {
            iv_real.hide()
        }
        // Horizontal list of the author's attribute tags. The adapter is built from the author's
        // sex.
        val introduceAdapter = IntroduceAdapter(post.sex)
        val mContext = this@DynamicDetailActivity
        rv_dynic_info.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rv_dynic_info.adapter = introduceAdapter
        introduceAdapter.setList(post.attrList)

        // Emoji codes in the text become image spans. maxLines is unlimited because the expand
        // toggle below is always hidden on this screen.
        if (post.content.isNotEmpty()) {
            val emotionSpannable =
                EmojiSpanBuilder.buildEmotionSpannable(mContext, post.content)
            tv_dyc_content.maxLines = Int.MAX_VALUE
            tv_dyc_content.text = emotionSpannable
            tv_dyc_content.show()
        } else {
            tv_dyc_content.hide()
        }

        tv_expansion.hide()
        if (post.group == null) {
            tv_circle_name.hide()
        } else {
            tv_circle_name.show()
            tv_circle_name.text = post.group!!.groupName
        }
        //图片
        val photoData = post.picList.map { PhotoBean(url = it.pic, headRealPeople = it.headRealPeople) }.toMutableList()
        // At most 9 pictures are laid out. For example, with 12 pictures data holds the first 9
        // and photoData keeps all 12.
        val data = if (photoData.size > 9) photoData.subList(0, 9) else photoData
        // The single-image view serves both exactly one picture and any post with a video. For a
        // video the cover is used, so data[0] is read only when there is no video.
        if (data.size == 1 || post.videoUrl.isNotEmpty()) {
            rv_photos.hide()
            val pic = if (post.videoUrl.isEmpty()) data[0].url else post.videoCover
            if (post.videoUrl.isEmpty()) {
                sdv_photo.show()
                fl_video.hide()
                // The real-person tag is shown only when the first picture's realPerson is the
                // string "True".
                if (post.picList.size > 0 && post.picList[0].realPerson == "True") {
                    ll_content_dynic.findViewById<ImageView>(R.id.iv_real_tag).show()
                }
                GlideUtil.loadCircular(this, pic, sdv_photo, 16)
                sdv_photo.onClickNew {
                    // Tapping opens the viewer at index 0 with every picture URL, not only the
                    // capped list.
                    val photos = post.picList.map { StringHelper.getOssImgUrl(it.pic) }
                    ImageActivity.start(this, 0, photos, post.userId,"report")
                }
            } else {
                sdv_photo.hide()
                fl_video.show()
                GlideUtil.loadCircular(this, pic, anchorPicture, 16)

                // Autoplay is delayed 100 ms and skipped if fl_video is no longer on screen by
                // then, for example after the activity was paused.
                fl_video.postDelayed({
                    if(fl_video.isShown){
                        VideoPlayerManager.startPlay(StringHelper.getOssVideoUrl( post.videoUrl), fl_video)
                    }
                }, 100)

                // Tapping the inline player opens the full-screen video activity with the same
                // URL.
                fl_video.onClickNew {
                    VideoActivity2.start(this, StringHelper.getOssVideoUrl( post.videoUrl))
                }
            }
        } else if (data.size > 1) {
            rv_photos.show()
            sdv_photo.hide()
            fl_video.hide()
            rv_photos.setHasFixedSize(true)
            // Columns by count: 2 gives 2, 3 gives 3, 4 gives a 2×2 grid, and anything else gives
            // 3. For example, 5 pictures fill two rows of 3 columns.
            val spanCount = when (data.size) {
                2 -> 2
                3 -> 3
                4 -> 2
                else -> 3
            }
            rv_photos.layoutManager = GridLayoutManager(mContext, spanCount)
            // REFRESH calls run renderData again, so the spacing decoration is added only the
            // first time.
            if (rv_photos.itemDecorationCount <= 0) {
                rv_photos.addItemDecoration(GridLayoutSpaceItemDecoration2(DynamicListAdapter.space))
            }
            // The existing adapter is reused across refreshes. A new one is attached only on the
            // first render.
            val dynamicPhotosAdapter: DynamicPhotosAdapter =
                if (rv_photos.adapter != null) {
                    rv_photos.adapter as DynamicPhotosAdapter
                } else {
                    DynamicPhotosAdapter().apply {
                        rv_photos.adapter = this
                    }
                }
            // 只有前 9 张图片展示在列表中
            post.picList.forEachIndexed { index, photoBean ->
                if (index < data.size) {
                    // The PhotoBean mapping copied only url and headRealPeople, so realPerson is
                    // copied here by index for the displayed pictures.
                    data[index].apply {
                        realPerson = photoBean.realPerson
                    }
                }
            }
            dynamicPhotosAdapter.setList(data)
            // totalList receives the full, uncapped list while the grid shows only data.
            dynamicPhotosAdapter.totalList = photoData
            dynamicPhotosAdapter.setOnItemClickListener { _, _, position ->
                logger.info("点击了第几个图片：$position")
                // Here the viewer gets only the displayed pictures, at most 9, opened at the
                // tapped position.
                val photos = data.map { StringHelper.getOssImgUrl(it.url) }
                ImageActivity.start(this, position, photos, post.userId,"report")
            }
        } else {
            // No pictures and no video hides all three media views.
            rv_photos.hide()
            sdv_photo.hide()
            fl_video.hide()
        }

        //用户操作 点赞或礼物

        if (post.praiseNum == 0L) {
            // A zero like count shows the label "赞". Otherwise the count is formatted by
            // StringHelper.formatNum.
            tv_follow_num.text = "赞"
        } else {
            tv_follow_num.text = StringHelper.formatNum(post.praiseNum)
        }
        // This text view shows the read count.
        tv_send_gift.text = post.readNum.toString()

        playZan(post)

        val time = TimeUtils.formatMessageListTime(post.postTime)
        tv_time.text = time
        tv_time.visibility = View.VISIBLE

        if (post.city.isNotEmpty()) {
            iv_map.visibility = View.VISIBLE
            tv_location.visibility = View.VISIBLE
            tv_location.text = post.city
        } else {
            iv_map.hide()
            tv_location.hide()
        }

        // The heart's selected state mirrors whether the current user has liked the post. The
        // unlike observer also clears it directly.
        lav_zan.isSelected = post.hasPraise
        if (post.group == null) {
            tv_circle_name.hide()
        } else {
            tv_circle_name.show()
            tv_circle_name.text = post.group!!.groupName
        }
        // Opens the group's post list only when the post belongs to a group. The click is also
        // reported for analytics.
        tv_circle_name.onClickNew {
            reportClick("EnterGroup#Post")
            post.group?.let {
                CircleDynamicActivity.start(this, it.groupId)
            }
        }
        header_pic.onClickNew {
            UserInfoDetailActivity.start(this, post.userId)
        }
        // The like-count panel opens the list of users who liked this post.
        follow_num_panel.onClickNew {
            FabulousActivity.start3(this, post.postId)
        }
        // Sends a greeting to the author, tied to this post, through the view model.
        tv_hello.onClickNew {
            mViewModel.sendHuanXin(post.userId, post.postId)
        }

        // Replaces the initial plain titles with ones that include the like and gift counts, then
        // redraws the navigator.
        mTabTitles.clear()
        mTabTitles.add("点赞(${StringHelper.formatNum(it.post!!.praiseNum)})")
        mTabTitles.add("礼物(${StringHelper.formatNum(it.post!!.rewardNum)})")
        mCommonNavigator!!.adapter?.notifyDataSetChanged()
    }

    /**
     * Listeners here read postData and the view model at tap time, so they use whatever the last
     * renderData stored.
     */
    override fun initEvents(rootView: View) {
        ll_pl.onClickNew {
            //评论
            val coverImg: String
            val type: String
            // A post with a video is quoted as "Video" with its cover image. Otherwise it is
            // quoted as "Pic" with the first picture, or an empty string when there are none.
            if (postData.videoUrl.isNotEmpty()) {
                coverImg = postData.videoCover
                type = "Video"
            } else {
                coverImg = postData.picList.firstOrNull()?.pic ?: ""
                type = "Pic"
            }
            val quoteInfo = ChatQuoteInfo(
                quoteType = "Post",
                postId = postData.postId, postType = type, content = postData.content,
                pic = coverImg, userId = postData.userId)

            // The comment dialog gets a quote of this post. A new comment is reported back through
            // RefreshCommentDetailEvent.
            CommentDialog.newInstance(quoteInfo).show(supportFragmentManager, "CommentDialog")
        }
        // Confirms the paid promotion before running it. The confirm button's callback is
        // DyHotAudioAction, given this activity.
        ll_rm.onClickNew {
            val dialog = MyAlertDialog(this)
            dialog.showAlertWithOKAndCancel(
                "可以帮助该条动态上热门,持续10分钟,该功能每次使用需要花费100金币,确定是否上热门？",
                MyAlertDialog.MyDialogCallback(null, DyHotAudioAction(this)),
                "动态上热门",
                "确认",
                "取消"
            )
        }
        headerPageView.imageViewBack.onClickNew {
            finish()
        }

        // Builds the drop-down menu from a newly inflated layout on each tap.
        headerPageView.imageOperation.onClickNew { it ->
            val contentview =
                LayoutInflater.from(this).inflate(R.layout.pop_dynic_delete, null, false)
            val tv_delete = contentview.findViewById<TextView>(R.id.tv_delete)
            val tv_cancel = contentview.findViewById<TextView>(R.id.tv_cancel)
            // The menu opens only when dynamicInfo holds a post. Otherwise the tap does nothing.
            mViewModel.dynamicInfo.value?.let {
                val post = it.post ?: return@let
                // The dismiss listener nulls mpopWindow, so each time the menu is opened after a
                // dismissal a new PopupWindow is built around the newly inflated content.
                if (mpopWindow == null) {
                    mpopWindow = PopupWindow(contentview, dp2px(92), dp2px(100), true)
                    mpopWindow!!.isFocusable = true
                    mpopWindow!!.softInputMode = PopupWindow.INPUT_METHOD_NEEDED
                    mpopWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    mpopWindow!!.isTouchable = true
                    mpopWindow!!.setTouchInterceptor(View.OnTouchListener { _, _ -> false })
                    mpopWindow!!.isOutsideTouchable = true
                    mpopWindow!!.setOnDismissListener {
                        mpopWindow = null
                    }
                    // A transparent background drawable is set so that outside touches can close
                    // the popup on older platform versions.
                    mpopWindow!!.setBackgroundDrawable(ColorDrawable(0))
                }

                // The menu is anchored under tv_op and aligned to its start edge.
                PopupWindowCompat.showAsDropDown(
                    mpopWindow!!,
                    findViewById<TextView>(R.id.tv_op),
                    0,
                    0,
                    Gravity.START
                )
                // The author sees "删除" (delete), and anyone else sees "举报" (report).
                if (post.userId == SessionUtils.getUserId()) {
                    tv_delete.text = "删除"

                } else {
                    tv_delete.text = "举报"
                }

                // The menu is dismissed first. For the author a confirmation dialog guards
                // deleteDynamic, and for anyone else the report screen opens with the author's ID
                // as TargetUserId.
                tv_delete.setOnClickListener {
                    mpopWindow!!.dismiss()
                    if (post.userId == SessionUtils.getUserId()) {
                        val dialog = MyAlertDialog(this)
                        dialog.showAlertWithOKAndCancel(
                            "确认删除此动态吗？",
                            MyAlertDialog.MyDialogCallback(null, {
                                mViewModel.deleteDynamic(post.postId)
                            }),
                            "温馨提示"
                        )
                    } else {
                        val bundle = Bundle()
                        bundle.putLong("TargetUserId", post.userId)
                        ARouter.getInstance().build("/app/activity/ReportActivity").with(bundle).navigation()
                    }
                }
                tv_cancel.setOnClickListener {
                    mpopWindow!!.dismiss()
                }
            }


        }
    }


    /**
     * Delivered on the main thread because this activity registers for EventBus. Each event adds
     * one to the local comment count and redraws the label without a server query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun RefreshEventCode(event: RefreshCommentDetailEvent) {
        postData.commentNum += 1
        tv_pl.text = postData.commentNum.toString()

    }

    /**
     * Load-state changes are ignored on this screen.
     */
    override fun showLoadState(state: NetState) {

    }

    /**
     * 是否需要注册 EventBus
     *
     * @return 需要注册 EventBus 则重写此方法，返回 true
     */
    override fun isRegisterEventBus(): Boolean = true


    /**
     * Starts as an empty DynamicItemBean and is replaced by each renderData call. Until then, the
     * comment button quotes these default values.
     */
    var postData: DynamicItemBean = DynamicItemBean()


    private val mSendGiftViewModel by viewModels<SendGiftViewModel>()
    /**
     * Observed in initViewModel, though its observer does nothing with the value.
     */
    val mDyViewModel by viewModels<DyViewModel>()

    private var bottomDialog: BottomActionDialog? = null

    private val bottomDialogListener: BottomActionDialog.OnActionListener by lazy {
        object : BottomActionDialog.OnActionListener {
            override fun onAction(position: Int) {
            }
        }
    }

    /**
     * Shared view model taken from HuanViewModelManager rather than viewModels(). This screen
     * observes its like and unlike results and, in onViewDestroy, writes dynamicChangeResult to
     * it.
     */
    var mHuanQueViewModel:HuanQueViewModel = HuanViewModelManager.getHuanQueViewModel()

    /**
     * Receives the post ID in initViews and the author ID and ownership flag in renderData.
     */
    val mDynamicZanViewModel by viewModels<DynamicZanViewModel>()

    private var mSendGiftFragment: BaseDialogFragment? = null

    /**
     * Fragments indexed by tab position. mPagerAdapter's getItem reads from this array.
     */
    var mFragmentList = SparseArray<Fragment>()

    /**
     * Initial tab labels, shown before the first renderData replaces them with versions that
     * include counts.
     */
    val mTabTitles = arrayListOf("点赞", "礼物")



    /**
     * Created on first access. Its page count follows mTabTitles, the same list the navigator
     * uses.
     */
    private val mPagerAdapter: FragmentPagerAdapter by lazy {
        object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = mTabTitles.size

            override fun getItem(position: Int): Fragment = mFragmentList[position]
        }
    }

    private fun initViewPager() {
    }

    override fun onStart() {
        super.onStart()
    }

    private fun playZan(posterInfo: DynamicItemBean) {
    }


    /**
     * Stops inline video when the screen leaves the foreground. The delayed autoplay in renderData
     * checks isShown before starting.
     */
    override fun onPause() {
        super.onPause()
        VideoPlayerManager.stopPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the audio recorder when the activity is destroyed.
        AudioRecordManager.destroy()
    }

    /**
     * mPostId is packed into a result only if a like or unlike happened. The result is published
     * only when dynamicInfo still holds a post, and it carries that post's comment count.
     */
    override fun onViewDestroy() {
        super.onViewDestroy()

        if (mViewModel.dynamicChangeFlag) {
            val result = DynamicChangeResult(mViewModel.mPostId)
            mViewModel.dynamicInfo.value?.post?.let {
                result.comment = it.commentNum
                mHuanQueViewModel.dynamicChangeResult.value = result
            }
        }
    }
}
