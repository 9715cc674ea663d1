/*
 * Binds a RecyclerView list with two kinds of row: type 2 is an ad banner built from a list of
 * AdInfoBean, and type 1 is a user card built from EldUserInfo. convert picks convertBanner or
 * convertItem by view type, and onCreateViewHolder sizes the banner once when its holder is made.
 * The hello Lottie view is registered as a child click target, and the flags on EldUserInfo decide
 * which hello animation it shows. The lazy banner adapter and click delegate are shared by every
 * banner row of one adapter instance.
 */
package com.bridedor.shiyu.core.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.adapter.AdBannerAdapter
import com.bridedor.shiyu.bean.beans.AdInfoBean
import com.bridedor.shiyu.bean.beans.EldUserInfo
import com.bridedor.shiyu.bean.beans.MultiBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import org.jetbrains.anko.backgroundDrawable

/**
 * 老用户
 */
class EldUserAdapter() : BaseMultiItemQuickAdapter<MultiBean, BaseViewHolder>(), LoadMoreModule {

    /**
     * Item type 2 gets the banner layout and type 1 gets the user card; no other type has a layout
     * registered here.
     */
    init {
        addItemType(2, R.layout.item_program_banner)
        addItemType(1, R.layout.item_eld_user_list)
        //聊天
        addChildClickViewIds(R.id.lav_hello)
    }

    /**
     * Content is checked at run time. A type 2 row keeps only the AdInfoBean elements of its list.
     * A row whose content has the wrong class is not rebound, so a recycled view keeps what it
     * showed before.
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
                // Height keeps a 120:355 ratio to the banner width, which is the screen width less
                // 10dp on each side. For example, at 1080px with dp2px(10) = 30px, the height is
                // 1020 * 120 / 355 = 344px after truncation.
                layoutParams.height = (screenWidth * 120f / 355f).toInt()
            }
        }
        return holder
    }

    private fun convertItem(holder: BaseViewHolder, info: EldUserInfo) {
        ImageUtils.loadImage(
            holder.getView(R.id.anchorPicture), info.headPic,
            (120f), (140f)
        )
        holder.setText(R.id.anchor_nickname, info.nickname)
            .setText(R.id.anchor_city, info.area)
            .setText(R.id.tv_author_status, info.onlineStatusText)
            .setTextColor(
                R.id.anchor_nickname,
                GlobalUtils.formatColor(info.nickColor, R.color.black_333)
            )

        //点赞动画
        val lavHello = holder.getView<LottieAnimationView>(R.id.lav_hello)
        // For a user not yet greeted, only positions 0, 7, 14 and so on loop the hello animation.
        // Other rows are reset to frame 0 so that a recycled view does not keep looping.
        if (!info.chatUp) {
            lavHello.setAnimation("json/ani_eld_hello.json")
            if (holder.adapterPosition % 7 == 0) {
                if (!lavHello.isAnimating) {
                    lavHello.postDelayed({
                        lavHello.repeatCount = LottieDrawable.INFINITE
                        lavHello.playAnimation()
                    }, 10L)
                }
            } else {
                lavHello.postDelayed({
                    if (lavHello.isAnimating) {
                        lavHello.cancelAnimation()
                    }
                    lavHello.progress = 0f
                }, 5L)
            }
        } else {
            // For a greeted user, the click animation plays once while playHelloClick is set. The
            // flag is cleared first, so later rebinds do not replay it. Otherwise the view rests
            // on its last frame (progress 1).
            lavHello.setAnimation("json/ani_eld_hello_click.json")
            lavHello.postDelayed({
                lavHello.repeatCount = 0
                if (info.playHelloClick) {
                    info.playHelloClick = false
                    lavHello.playAnimation()
                } else {
                    if (lavHello.isAnimating) {
                        lavHello.cancelAnimation()
                    }
                    lavHello.progress = 1f
                }
            }, 5L)
        }
        val tvState = holder.getView<TextView>(R.id.tv_author_status)
        // The status text shows only for a status that is non-empty and not "Online".
        if (info.onlineStatus == "Online") {
            tvState.hide()
        } else if (info.onlineStatus.isEmpty()) {
            tvState.hide()
        } else {
            tvState.show()
            tvState.setText(info.onlineStatusText)
        }
        val lavStatus = holder.getView<LottieAnimationView>(R.id.lav_status)
        val vState = holder.getView<View>(R.id.bg_shadow)


        val familyId = info.action.familyId
        // A non-zero familyId shows the theme text, the looping voice animation and the tinted
        // shadow. A zero familyId hides the theme and shadow, makes the animation invisible and
        // resets it to frame 0.
        if (familyId != 0L) {
            //有主题则显示主题
           if (info.action.theme.isNotEmpty()) {
               holder.setText(R.id.family_theme, info.action.theme).setGone(R.id.family_theme, false)
            } else {
               holder.setGone(R.id.family_theme, true)
            }

            lavStatus.show()
            lavStatus.setAnimation("json/ani_family_voice.json")
            if (!lavStatus.isAnimating) {
                lavStatus.postDelayed({
                    lavStatus.repeatCount = LottieDrawable.INFINITE
                    lavStatus.playAnimation()
                }, 10L)
            }
            try {
                if (info.action.themeColor.isNotEmpty()) {
                    vState.show()
                    val colors = mutableListOf<Int>()
                    // Inserting an alpha byte after '#' makes a gradient from fully transparent at
                    // the top to about 90% opaque at the bottom. For example, "#FF5500" becomes
                    // "#00FF5500" and "#E6FF5500", with colorPrimary_lib passed as the fallback.
                    colors.add(GlobalUtils.formatColor(info.action.themeColor.replace("#", "#00"), R.color.colorPrimary_lib))
                    colors.add(GlobalUtils.formatColor(info.action.themeColor.replace("#", "#E6"), R.color.colorPrimary_lib))
                    val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors.toIntArray())
                    drawable.cornerRadii = DensityHelper.getCornerRadii(0, 0, 8, 8)
                    drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                    vState.backgroundDrawable = drawable
                } else {
                    vState.hide()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            holder.setGone(R.id.family_theme, true)
            lavStatus.inVisible()
            lavStatus.postDelayed({
                if (lavStatus.isAnimating) {
                    lavStatus.cancelAnimation()
                }
                lavStatus.progress = 0f
            }, 5L)
            vState.hide()
        }
    }

    private val bannerAdapter: AdBannerAdapter by lazy {
        AdBannerAdapter()
    }

    /**
     * A null model or a null touchType ends the click with no action.
     */
    private val bannerItemClick: BGABanner.Delegate<View, AdInfoBean> by lazy {
        BGABanner.Delegate<View, AdInfoBean> { banner, view, model, position ->
            if (model == null) return@Delegate
            AppHelper.openTouch(
                model.touchType ?: return@Delegate
                , model.touchValue
            )
        }
    }

    private fun convertBanner(holder: BaseViewHolder, ads: List<AdInfoBean>) {
        val banner = holder.getView<BGABanner>(R.id.banner)
        banner.setAdapter(bannerAdapter)
        banner.setDelegate(bannerItemClick)
        banner.setData(ads, null)
        banner.viewPager?.pageMargin = dp2px(10)
        // Auto-play is on only when there are two or more ads.
        banner.setAutoPlayAble(ads.size > 1)
    }
}
