/*
 * Binds one DynamicItemBean to a feed row: author header, hot badge, praise prompt, post text with
 * an expand marker, like state or animation, time, city and circle, then media in one of three
 * layouts (single picture or video, a picture grid, or none). Row child views are registered for
 * clicks in init. Grid taps go from a nested DynamicPhotosAdapter back to onItemClick, which
 * passes them to mOnItemAdapterListener. Every nested grid shares one RecycledViewPool. The caller
 * sets comContent, and the text measurement result is cached on the bean as hasEllipsis.
 */
package com.bridedor.shiyu.core.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.adapter.IntroduceAdapter
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.bean.beans.PhotoBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.interfaces.ChildOnItemClick
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.TimeUtils
import com.bridedor.shiyu.utils.svga.SVGAHelper
import com.bridedor.shiyu.widgets.emotion.EmojiSpanBuilder
import com.bridedor.shiyu.widgets.recycler.decoration.GridLayoutSpaceItemDecoration2
import com.bridedor.shiyu.widgets.svgaView.SVGADrawable
import com.bridedor.shiyu.widgets.svgaView.SVGAPlayerView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * @Description:激情瞬间
 */
class DynamicListAdapter: BaseQuickAdapter<DynamicItemBean, BaseViewHolder>(R.layout.item_dynamic_list), LoadMoreModule , ChildOnItemClick {

    companion object{
        const val HOME_DYNAMIC = 0  //主页动态
        const val USER_DYNAMIC = 1  //个人动态

        //单张图片. 最大宽度
        val SINGLE_PHOTO_MAX_WIDTH: Int = ScreenUtils.getScreenWidth() - 120.dp2px()
        //单张图片. 最大高度
        val SINGLE_PHOTO_MAX_HEIGHT: Int = 300.dp2px()
        //单张图片, 占位图宽高
        val SINGLE_PHOTO_DEFAULT: Int = 200.dp2px()

        //设置最小宽高
        val SINGLE_PHOTO_MINI_SIZE: Int = 150.dp2px()

        /**
         * Gap in pixels between grid pictures, passed to GridLayoutSpaceItemDecoration2.
         */
        val space: Int = 3.dp2px()
        /**
         * Width of two of three grid columns plus the gap between them: on a 1080 px screen at
         * density 3, (1080 - 60 - 18) / 3 * 2 + 9 = 677 px.
         */
        val Width_4 by lazy {
            ((ScreenUtils.getScreenWidthFloat() - 20.dp2px() - space * 2) / 3 * 2 + space).toInt()
        }
    }

    //多张图片Adapter的复用池
    private val mPhotoViewPool by lazy {
        // One pool serves every nested photo RecyclerView, so picture views move between rows
        // instead of being inflated per grid.
        RecyclerView.RecycledViewPool()
    }

    /**
     * Receives picture taps from the nested grids; when it is null, taps are only logged.
     */
    var mOnItemAdapterListener: OnItemAdapterListener? = null

    /**
     * The pool keeps up to 20 spare views of view type 0.
     */
    init {
        //性能优化
        mPhotoViewPool.setMaxRecycledViews(0,20)
        //添加监听
        addChildClickViewIds(R.id.header_pic,R.id.sdv_photo,R.id.fl_video,R.id.follow_num_panel,R.id.ll_send_gift, R.id.tv_hello,R.id.tv_circle_name)
        // Taps on these ids go through BaseQuickAdapter's child click listener, so each id must
        // exist in item_dynamic_list.
        addChildClickViewIds(R.id.ll_pl, R.id.ll_rm, R.id.cl_comment_content)
    }

    //标签类型
    var showType: Int = HOME_DYNAMIC
    //点赞评论内容
    var comContent: String = ""

    /**
     * Holders are recycled, so every view that any branch may show is explicitly shown or hidden
     * here on each bind.
     */
    override fun convert(holder: BaseViewHolder, item: DynamicItemBean) {
        //设置图片
        val prList=item.picList.map {
            // prList keeps every picture and is later handed over as the full click list; only
            // list1 is displayed.
            PhotoBean(it.pic, headRealPeople = it.headRealPeople, realPerson = it.realPerson)
        }.toMutableList()
        //最多显示9分图片
        val list1 = if (prList.size > 9) {
            // subList is a view over prList, capping the display at 9 pictures: 12 pictures show
            // 9.
            prList.subList(0, 9)
        } else {
            prList
        }

        // Media views start hidden; the media branch near the end shows only the one it needs.
        holder.getView<View>(R.id.rv_photos).hide()
        holder.getView<View>(R.id.fl_video).hide()
        holder.getView<View>(R.id.iv_real_tag).hide()
        val headPic = holder.getView<ImageView>(R.id.header_pic)
        val tvHello = holder.getView<ImageView>(R.id.tv_hello)
        val ivReal = holder.getView<ImageView>(R.id.iv_real)
        val ivRmBg = holder.getView<ImageView>(R.id.iv_rm_bg)
        val ivRmtj = holder.getView<ImageView>(R.id.iv_rmtj)
        val ivUserVip = holder.getView<ImageView>(R.id.iv_user_vip)
        val ivRmAvatar = holder.getView<ImageView>(R.id.iv_rm_avatar)
        val rlRmAva = holder.getView<RelativeLayout>(R.id.rl_rm_ava)
        val tv_cl_rm = holder.getView<TextView>(R.id.tv_cl_rm)
        val ivRm = holder.getView<ImageView>(R.id.iv_rm)
        val tvRm = holder.getView<TextView>(R.id.tv_rm)

        //评论点赞，用户头像
        val ivDyDz = holder.getView<ImageView>(R.id.iv_dy_dz)
        val ivCommentAvatar = holder.getView<ImageView>(R.id.iv_comment_avatar)
        val clCommentContent = holder.getView<ConstraintLayout>(R.id.cl_comment_content)
        val tvDyContent = holder.getView<TextView>(R.id.tv_dy_content)
        val tvPl = holder.getView<TextView>(R.id.tv_pl)
        // Zero or a negative count shows the placeholder label instead of a number.
        if (item.commentNum>0){
            tvPl.text = item.commentNum.toString()
        }else{
            tvPl.text = "评论"
        }

        // The praise prompt appears only when showContentCom is set and the post is not yet
        // praised; an empty comContent falls back to the built-in prompt text.
        if (item.showContentCom){
            if (!item.hasPraise){
                GlideUtil.loadCircular(context as Activity, item.headPic, ivCommentAvatar)
                tvDyContent.text = when(comContent.length){
                    0-> "动动小手,可以给我个点赞嘛？"
                    else -> comContent
                }
                clCommentContent.show()
                ivDyDz.show()
            }else{
                ivDyDz.hide()
                clCommentContent.hide()
            }
        }else{
            ivDyDz.hide()
            clCommentContent.hide()
        }

        headPic.show()
        holder.setVisible(R.id.tv_mkf_name, true)
        GlideUtil.loadCircular(context as Activity, item.headPic, headPic, 16)
        // Names longer than 10 UTF-16 units are cut to 10 plus "…": a 12-character name shows its
        // first 10.
        val subName = if (item.nickname.length > 10) {
            item.nickname.substring(0, 10) + "…"
        } else {
            item.nickname
        }
        //显示推荐
        if (item.hotSpot=="True"){
            ivRmBg.show()
            ivRmtj.show()
            ivRmAvatar.show()
            tv_cl_rm.show()
            rlRmAva.show()
            GlideUtil.loadCircular(context as Activity, item.hotHeadPic, ivRmAvatar)
        }else{
            rlRmAva.hide()
            ivRmBg.hide()
            ivRmtj.hide()
            ivRmAvatar.hide()
            tv_cl_rm.hide()
            ivRm.setImageResource(R.mipmap.dy_ym)
        }
        holder.setText(R.id.tv_mkf_name, subName)
        // vipType being non-empty drives both the name colour here and the VIP icon below.
        if (item.vipType.isNotEmpty()) {
            holder.setTextColorRes(R.id.tv_mkf_name, R.color.vip_nick_name_color)

        } else {
            holder.setTextColorRes(R.id.tv_mkf_name, R.color.black_333)
        }

        // The greeting button is hidden on the signed-in user's own posts.
        if (SessionUtils.getUserId() == item.userId) {
            tvHello.visibility = View.GONE
        } else {
            tvHello.visibility = View.VISIBLE
        }

        val rvDynicInfo = holder.getView<RecyclerView>(R.id.rv_dynic_info)
        // A fresh IntroduceAdapter and horizontal layout manager are built on every bind that has
        // attributes.
        if (item.attrList.isNotEmpty()){
            rvDynicInfo.show()
            val introduceAdapter = IntroduceAdapter(item.sex)
            val llm = LinearLayoutManager(context)
            llm.orientation = LinearLayoutManager.HORIZONTAL
            rvDynicInfo.layoutManager = llm
            rvDynicInfo.adapter = introduceAdapter
            introduceAdapter.setList(item.attrList)
        }else{
            rvDynicInfo.hide()
        }

        if (item.vipType.isNotEmpty()) {
            ivUserVip.show()
        } else {
            ivUserVip.hide()
        }
        if (item.realPerson) {
            ivReal.show()
        } else {
            ivReal.hide()
        }

        val tvDycContent = holder.getView<TextView>(R.id.tv_dyc_content)    //激情内容
        // The tag records which item this view holds, so the posted measurement can detect a
        // rebind.
        tvDycContent.setTag(R.id.tv_dyc_content, item)
        if (item.content.isNotEmpty()) {
            holder.setGone(R.id.tv_dyc_content, false)
            val ss = EmojiSpanBuilder.buildEmotionSpannable(context, item.content)
            tvDycContent.text = ss

            // A null hasEllipsis means the text was never measured; line counts are only known
            // after layout, hence the post.
            if (item.hasEllipsis == null) {
                tvDycContent.post {
                    // If the recycled view now shows another item, this measurement belongs to a
                    // stale bind and is dropped.
                    if (tvDycContent.getTag(R.id.tv_dyc_content) !== item) return@post
                    val layout = tvDycContent.layout
                    // Without a layout yet, the ellipsis count defaults to 0.
                    val ellipsisCount = layout?.getEllipsisCount(tvDycContent.lineCount - 1) ?: 0
                    // Null is checked again because an earlier posted run may already have stored
                    // a result; 7 lines, or an ellipsized last line, give true.
                    if (item.hasEllipsis == null) {
                        item.hasEllipsis = tvDycContent.lineCount > 5 || ellipsisCount != 0
                    }

                    //是否显示展开三角图标
                    holder.setGone(R.id.tv_expansion, !item.hasEllipsis!!)
                }
            } else {
                //是否显示展开三角图标
                holder.setGone(R.id.tv_expansion, !item.hasEllipsis!!)
            }
        } else {
            // With no text, both the text and the expand marker are removed.
            holder.setGone(R.id.tv_expansion, true)
                .setGone(R.id.tv_dyc_content, true)
        }

        // Zero likes show the label "赞" instead of a number.
        if (item.praiseNum == 0L) {
            holder.setText(R.id.tv_follow_num, "赞")
        } else {
            holder.setText(R.id.tv_follow_num, StringHelper.formatNum(item.praiseNum))
        }

        //已点赞
        val lavZan = holder.getView<ImageView>(R.id.lav_zan)
        val svgaIcon = holder.getView<SVGAPlayerView>(R.id.svga_icon)
        // Both branches show the static icon and differ only in its selected state.
        if (item.hasPraise){
            svgaIcon.hide()
            lavZan.show()
            lavZan.isSelected = true
        }else{
            svgaIcon.hide()
            lavZan.show()
            lavZan.isSelected = false
        }

        //播放svga
        if (item.isSvga){
            svgaIcon.show()
            lavZan.hide()
            val mkfsvga= "svga/dy_zan.svga"
            startPlayLuckySvga(svgaIcon,mkfsvga)
        }

        // readNum is shown in the gift view's text.
        holder.setText(R.id.tv_send_gift, item.readNum)
        val timeStr = TimeUtils.formatMessageListTime(item.postTime)
        // Location views default to gone and return only when city is non-empty.
        holder.setGone(R.id.iv_map, true)
        holder.setGone(R.id.tv_location, true)
        holder.setGone(R.id.tv_time, false)
        holder.setText(R.id.tv_time, timeStr)

        if (item.city.isNotEmpty()) {
            holder.setGone(R.id.iv_map, false)
            holder.setGone(R.id.tv_location, false)
            holder.setText(R.id.tv_location, item.city)
        }
        //圈子名字展示
        if (item.group==null){
            holder.setGone(R.id.tv_circle_name, true)
        }else{
            holder.setGone(R.id.tv_circle_name, false)
            val tvCircleName = holder.getView<TextView>(R.id.tv_circle_name)
            tvCircleName.text = item.group!!.groupName
        }

        // Any video, or exactly one picture, uses the single-media layout; a video wins and shows
        // its cover image.
        if (list1.size == 1||item.videoUrl.isNotEmpty()) {
            holder.setGone(R.id.rv_photos, true)

            val url = if (item.videoUrl.isEmpty()){
                list1[0].url
            }else{
                item.videoCover
            }

            holder.setGone(R.id.iv_real_tag, true)
            if (item.videoUrl.isEmpty()) {
                holder.setVisible(R.id.sdv_photo, true)
                    .setGone(R.id.fl_video, true)
                //单张图片
                val sdvPhoto = holder.getView<ImageView>(R.id.sdv_photo)

                GlideUtil.loadCircular(context as Activity, url, sdvPhoto, 16)
                // This path runs only without a video, where list1 has exactly one entry, so
                // picList[0] exists; its realPerson is also compared with the text "True".
                if (item.picList[0].realPerson=="True"){
                    holder.setVisible(R.id.iv_real_tag, true)
                }else{
                    holder.setGone(R.id.iv_real_tag, true)
                }

            } else {
                // The video frame is resized to a fixed 150 x 200 dp on every bind.
                holder.setVisible(R.id.fl_video, true)
                    .setGone(R.id.sdv_photo, true)
                //Video情况
                val flVideo = holder.getView<FrameLayout>(R.id.fl_video)
                val layoutParams = flVideo.layoutParams as FrameLayout.LayoutParams

                layoutParams.height = 200.dp2px()
                layoutParams.width = 150.dp2px()

                flVideo.requestLayout()

                val ivVideo = holder.getView<ImageView>(R.id.anchorPicture)

                GlideUtil.loadCircular(context as Activity, url, ivVideo, 6)

            }

        } else if (list1.size > 1) {
            // Two to nine pictures go into the nested grid.
            holder.setVisible(R.id.rv_photos, true)
                .setGone(R.id.sdv_photo, true)
                .setGone(R.id.fl_video, true)
            val rvPhotos = holder.getView<RecyclerView>(R.id.rv_photos)
            //设置缓存池
            rvPhotos.setRecycledViewPool(mPhotoViewPool)

            rvPhotos.setHasFixedSize(true)
            // Two or four pictures use 2 columns (1 or 2 rows); 3 and 5 to 9 use 3 columns, so 5
            // fill two rows.
            val spanCount = when (list1.size) {
                2, 4 -> 2
                else -> 3
            }
            rvPhotos.layoutManager = GridLayoutManager(context,spanCount)
            // The decoration is added only once, because the grid view itself is recycled with the
            // row.
            if (rvPhotos.itemDecorationCount <= 0) {
                //设置图片之间的间隔
                rvPhotos.addItemDecoration(GridLayoutSpaceItemDecoration2(space))
            }
            // An existing nested adapter is reused; the cast assumes only this class ever sets the
            // grid's adapter.
            val adapter: DynamicPhotosAdapter = if (rvPhotos.adapter!=null){
                rvPhotos.adapter as DynamicPhotosAdapter
            }else{
                val dynamicPhotosAdapter = DynamicPhotosAdapter()
                rvPhotos.adapter = dynamicPhotosAdapter
                dynamicPhotosAdapter
            }
            adapter.setList(list1)
            // The row position and the uncapped list ride on the nested adapter so onItemClick can
            // report which row and which pictures.
            adapter.currentPosition = holder.layoutPosition
            adapter.totalList = prList
            adapter.setOnItemClickListener(this)

        } else {
            holder.setGone(R.id.rv_photos, true)
                .setGone(R.id.sdv_photo, true)
                .setGone(R.id.fl_video, true)
        }
    }

    /**
     * Parses the animation at the given path through SVGAHelper and plays it once parsing
     * completes; a null path does nothing and parse errors are ignored.
     */
    private fun startPlayLuckySvga(svgaPlayer: SVGAPlayerView, url:String?) {
        if (url==null) {
            return
        }

        val parseCompletion = object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                svgaPlayer.setImageDrawable(drawable)
                svgaPlayer.startAnimation()
            }

            override fun onError() {
            }
        }

        // The player is made visible before parsing finishes, so it stays blank until onComplete
        // sets the drawable.
        svgaPlayer.show()
        SVGAHelper.startParse(url,parseCompletion)
    }

    /**
     * Only the nested photo adapters register this listener, so the cast holds for them; the photo
     * index is forwarded together with the row position and the full list.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        logger("点击了子adp position=$position")
        val subAdapter = adapter as DynamicPhotosAdapter
        mOnItemAdapterListener?.onPhotoClick(subAdapter.currentPosition, position, subAdapter.totalList)
    }


    /**
     * 图片点击监听
     */
    interface OnItemAdapterListener {
        /**
         * index is the row's layout position, position is the tapped picture inside the capped
         * grid, and list may hold more than 9 pictures.
         */
        fun onPhotoClick(index: Int, position: Int, list: List<PhotoBean>)
    }
}
