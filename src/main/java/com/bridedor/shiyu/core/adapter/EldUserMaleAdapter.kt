/*
 * Binds the same two row kinds as the other old-user adapter. Banner rows go to the file-level
 * convertBanner in this package. User cards show an avatar, VIP styling, an attribute strip, a
 * signature, a cover strip, an online dot and a hello-or-chat control. Three child views are click
 * targets, and chatUp decides whether the hello animation or the chat icon is visible.
 */
package com.bridedor.shiyu.core.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.adapter.DynamicListMaleAdapter
import com.bridedor.shiyu.adapter.IntroduceAdapter
import com.bridedor.shiyu.bean.beans.AdInfoBean
import com.bridedor.shiyu.bean.beans.EldUserInfo
import com.bridedor.shiyu.bean.beans.MultiBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.helper.ImageHelper
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.widgets.bgabanner.BGABanner

/**
 * 老用户: 男
 */
class EldUserMaleAdapter() : BaseMultiItemQuickAdapter<MultiBean, BaseViewHolder>(), LoadMoreModule {

    init {
        addItemType(2, R.layout.item_program_banner)
        addItemType(1, R.layout.item_eld_male_user_list)
        //聊天
        addChildClickViewIds(R.id.lav_hello)
        addChildClickViewIds(R.id.iv_hello)
        addChildClickViewIds(R.id.iv_chat)
    }

    /**
     * A type 2 row drops any element that is not an AdInfoBean. A row whose content has the wrong
     * class is left unbound, so a recycled view keeps its old values.
     */
    override fun convert(holder: BaseViewHolder, item: MultiBean) {
        when (holder.itemViewType) {
            2 -> {
                if (item.content is MutableList<*>) {
                    val list = mutableListOf<AdInfoBean>()
                    (item.content as MutableList<*>).forEach {
                        if (it is AdInfoBean) {
                            list.add(it)
                        }
                    }
                    convertBanner(holder, list)
                }
            }
            1 -> {
                if (item.content is EldUserInfo) {
                    convertItem(holder, item.content as EldUserInfo)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        logger(this, "onCreateViewHolder itemViewType:$viewType")
        val holder = super.onCreateViewHolder(parent, viewType)
        when (viewType) {
            2 -> {
                val banner = holder.getView<BGABanner>(R.id.banner)
                val layoutParams = banner.layoutParams
                val margin = dp2px(10)
                val screenWidth = ScreenUtils.getScreenWidth() - margin * 2
                layoutParams.height = (screenWidth * 120f / 355f).toInt()
            }
        }
        return holder
    }

    private fun convertItem(holder: BaseViewHolder, info: EldUserInfo) {
        val sdvHeader = holder.getView<ImageView>(R.id.sdv_header)
        // context is cast to Activity, so this adapter must be attached where its context is an
        // Activity.
        GlideUtil.loadCircular(context as Activity, info.headPic, sdvHeader, 16)
        holder.setText(R.id.tv_nick_name, info.nickname)
        // A non-empty vipType colors the nickname and shows the VIP badge. The badge image is set
        // from vipType in either case.
        val vipTypeStringLength = info.vipType.length ?: 0
        if (vipTypeStringLength > 0){
            holder.setTextColorRes(R.id.tv_nick_name,R.color.vip_nick_name_color)
        }else{
            holder.setTextColorRes(R.id.tv_nick_name,R.color.black_333)
        }
        //vip
        if ((info.vipType?.length ?: 0) > 0) {
            holder.getView<View>(R.id.iv_vip).show()
        } else {
            holder.getView<View>(R.id.iv_vip).hide()
        }
        holder.setImageResource(R.id.iv_vip, ImageHelper.getVipTypeImg(info.vipType))

        val vOnlineStatus = holder.getView<View>(R.id.view_online_status)

        //用户属性
        val userInfoList = holder.getView<RecyclerView>(R.id.rv_user_info)
        // A new IntroduceAdapter and layout manager are created on every bind, so a recycled row
        // takes only this user's attributes.
        val introduceAdapter = IntroduceAdapter()
        userInfoList.layoutManager = LinearLayoutManager(context!!, RecyclerView.HORIZONTAL, false)
        userInfoList.adapter = introduceAdapter
        introduceAdapter.setList(info.attrList)
        //用户简介
        if ((info.mySign ?: "").isNotEmpty()) {
            holder.getView<View>(R.id.fl_introduce).show()
            holder.getView<View>(R.id.tv_user_introduce).show()
            holder.setText(R.id.tv_user_introduce, info.mySign)
        } else {
            holder.getView<View>(R.id.fl_introduce).hide()
        }
        //动态
        if (info.covers ?.isEmpty() != false){
            holder.getView<View>(R.id.recycler_dynamic_male).hide()
        } else{
            holder.getView<View>(R.id.recycler_dynamic_male).show()
            val dynamicAdapter = DynamicListMaleAdapter()
            val rvDynamic = holder.getView<RecyclerView>(R.id.recycler_dynamic_male)
            rvDynamic.adapter = dynamicAdapter
            rvDynamic.layoutManager = LinearLayoutManager(context!!, RecyclerView.HORIZONTAL, false)
            dynamicAdapter.setNewInstance(info.covers)
        }
        // The dot is visible only for "Online", and then in its selected state. Any other status,
        // empty or not, hides it.
        if (info.onlineStatus == "Online") {
            vOnlineStatus.show()
            vOnlineStatus.setSelected(true)
        } else if (info.onlineStatus.isEmpty()) {
            vOnlineStatus.hide()
        } else {
            vOnlineStatus.setSelected(false)
            vOnlineStatus.hide()
        }
        //心动点赞聊天 初始未点赞
        val iv_hello = holder.getView<LottieAnimationView>(R.id.iv_hello)
        //聊天  初始聊天状态
        val iv_chat = holder.getView<ImageView>(R.id.iv_chat)
        //是否真人认证
        holder.setVisible(R.id.iv_real,info.realPerson)
        //是否是跟撩或者私聊
       if (info.chatUp){//展示聊天
           iv_hello.hide()
           iv_chat.show()
           iv_hello.cancelAnimation()
           iv_chat.setImageResource(R.mipmap.icon_chat_private_home)
       }
       else{
           iv_hello.show()
           iv_chat.hide()
           iv_hello.setAnimation("json/ani_eld_hello_click_02.json")
           if (holder.adapterPosition % 6 == 0) {
               if (!iv_hello.isAnimating) {
                   iv_hello.postDelayed({
                       iv_hello.repeatCount = LottieDrawable.INFINITE
                       iv_hello.playAnimation()
                   }, 10L)
               }
           } else {
               iv_hello.postDelayed({
                   iv_hello.cancelAnimation()
                   iv_hello.progress = 0f
               }, 10L)
           }
       }

    }
}
