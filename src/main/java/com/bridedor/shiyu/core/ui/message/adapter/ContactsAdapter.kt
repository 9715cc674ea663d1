/*
 * Binds one contact row per SocialUserInfo in a paged list, with load-more support coming from the
 * LoadMoreModule interface. Two strings set by the caller steer each bind. action switches between
 * an invite row with an invite button and a normal row with a family label, online marker and,
 * when empty, a family voice animation. type chooses between an intimacy figure with a change
 * arrow and the user's signature. Branches set views both shown and hidden because holders are
 * reused.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.SocialUserInfo
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.abs
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

class ContactsAdapter : BaseQuickAdapter<SocialUserInfo, BaseViewHolder>(R.layout.recycler_item_contacts),
    LoadMoreModule {


    /**
     * Only the exact value "Intimate" shows intimacy figures; any other value shows mySign
     * instead.
     */
    var type: String = ""

    /**
     * "invite" selects the invite layout. An empty value is the only case that drives the family
     * animation block.
     */
    var action: String = ""

    init {
        // Avatar taps are delivered as child clicks to whatever listener the owner registers.
        addChildClickViewIds(R.id.sdv_header)
    }

    override fun convert(helper: BaseViewHolder, item: SocialUserInfo) {
        helper.getView<ImageView>(R.id.sdv_header).apply {
            helper.getView<TextView>(R.id.tv_line_on).apply {
                // The connector line is hidden on the row whose layoutPosition is data.size - 1
                // and shown on every other row.
                if (helper.layoutPosition == data.size - 1) {
                    this.hide()
                } else {
                    this.show()
                }
            }
            // The adapter's context is cast to Activity here, so it must be hosted by an Activity.
            GlideUtil.loadCircular(this@ContactsAdapter.context as Activity, item.headPic, this, 16)
        }
        // Nicknames are cut to 8 characters plus an ellipsis: a 10-character name keeps its first
        // 8, and one of 8 or fewer is shown unchanged.
        val siName = if (item.nickname.length > 8) {
            item.nickname.substring(0, 8) + "…"
        } else {
            item.nickname
        }
        val vOnlineStatus = helper.getView<ConstraintLayout>(R.id.view_online_status)
        if (action == "invite") {
            // In invite mode the action button is visible, while the family label and online
            // marker are removed.
            helper.setVisible(R.id.tv_action, true).setGone(R.id.tv_content_family, true)
            vOnlineStatus.hide()
        } else {
            // A familyId of 0L hides the family label, and any other value shows it; the action
            // button is gone outside invite mode.
            if (item.action.familyId == 0L) {
                helper.setGone(R.id.tv_action, true).setGone(R.id.tv_content_family, true)
            } else {
                helper.setGone(R.id.tv_action, true).setVisible(R.id.tv_content_family, true)
            }
            // The marker appears only for the exact status "Online".
            vOnlineStatus.visibility = if (item.onlineStatus == "Online") View.VISIBLE else View.GONE
        }
        if (action.isEmpty()) {
            helper.getView<LottieAnimationView>(R.id.lav_status).apply {
                val bg = helper.getView<View>(R.id.bg_ani)
                if (item.action.familyId != 0L) {
                    this.show()
                    this.setAnimation("json/ani_family_voice.json")
                    // Looping playback is posted 10 ms later and skipped if the view is already
                    // animating, so a rebind does not restart it.
                    if (!isAnimating) {
                        this.postDelayed({
                            this.repeatCount = LottieDrawable.INFINITE
                            this.playAnimation()
                        }, 10)
                    }
                    // A failure while building the gradient is only logged, and bg keeps whatever
                    // it had before.
                    try {
                        if (item.action.themeColor.isNotEmpty()) {
                            bg.show()
                            val colors = ArrayList<Int>()
                            // The alpha is spliced in after "#": "#FF8800" becomes "#00FF8800"
                            // (fully transparent) and "#E6FF8800" (about 90% opaque), giving a
                            // top-to-bottom fade in the theme color.
                            colors.add(GlobalUtils.formatColor(item.action.themeColor.replace("#", "#00"), R.color.colorPrimary_lib))
                            colors.add(GlobalUtils.formatColor(item.action.themeColor.replace("#", "#E6"), R.color.colorPrimary_lib))
                            val gradient = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors.toIntArray())
                            // Only the two bottom corners are rounded, 8 each.
                            gradient.cornerRadii = DensityHelper.getCornerRadii(topLeft = 0, topRight = 0, bottomRight = 8, bottomLeft = 8)
                            gradient.gradientType = GradientDrawable.LINEAR_GRADIENT
                            bg.backgroundDrawable = gradient
                        } else {
                            bg.hide()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    this.inVisible()
                    // Without a family, the view is made invisible, and 5 ms later any running
                    // loop is cancelled and rewound to frame 0, so a reused row stops the previous
                    // user's animation.
                    this.postDelayed({
                        if (this.isAnimating) {
                            this.cancelAnimation()
                        }
                        this.progress = 0f
                    }, 5)
                    bg.hide()
                }
            }
        }
        helper.getView<SimpleDraweeView>(R.id.iv_intimate).apply {
            if (item.intimateLevel != 0) {
                // The icon is looked up by name, so level 3 resolves to mipmap "init_level3";
                // getIdentifier returns 0 when no such resource exists.
                val resId = this@ContactsAdapter.context.resources.getIdentifier(
                        "init_level" + item.intimateLevel, "mipmap",
                        this@ContactsAdapter.context.packageName
                )
                this.setImageResource(resId)
            } else {
                // A recycled row drops the previous user's level icon.
                this.setImageDrawable(null)
            }
        }
        helper.setText(R.id.tv_nickname, siName)
                .setTextColorRes(R.id.tv_nickname, if (item.vipType.isNotEmpty()) R.color.vip_nick_name_color else R.color.black_333)
        helper.getView<ImageView>(R.id.iv_vip).apply {
            if (item.vipType.isNotEmpty()) show()
            else hide()
        }
        val tvIntimateNum = helper.getView<TextView>(R.id.tv_intimate_number)
        val tvChangeNum = helper.getView<TextView>(R.id.tv_change_number)
        // The width is capped at screen width minus 201 dp on every bind.
        tvIntimateNum.maxWidth = ScreenUtils.screenWidth - dp2px(201)
        if (type == "Intimate") {
            // Values above 10000 are shown in units of 万 with two decimals, rounding half up:
            // 12345 gives 1.2345 and shows as "亲密度1.23万". Exactly 10000 stays "亲密度10000".
            if (item.num > 10000) {
                val dec = DecimalFormat("#.00")
                dec.roundingMode = RoundingMode.HALF_UP
                val wan = dec.format(item.num / 10000.0)
                tvIntimateNum.text = "亲密度$wan" + "万"
            } else {
                tvIntimateNum.text = "亲密度" + item.num
            }
            tvChangeNum.show()
            // A positive change shows a red up arrow, a negative change shows a green down arrow,
            // and zero hides the view. The text is set afterwards to the absolute value, so -7
            // shows "7" with the down arrow.
            when {
                item.changeNum > 0 -> {
                    tvChangeNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_intimate_up, 0, 0, 0)
                    tvChangeNum.textColor = GlobalUtils.formatColor("#FF4646")
                }
                item.changeNum < 0 -> {
                    tvChangeNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_intimate_down, 0, 0, 0)
                    tvChangeNum.textColor = GlobalUtils.formatColor("#78D068")
                }
                else -> {
                    tvChangeNum.hide()
                }
            }
            tvChangeNum.text = abs(item.changeNum).toString()
        } else {
            tvChangeNum.hide()
            tvIntimateNum.text = item.mySign

        }
        val tvAction = helper.getView<TextView>(R.id.tv_action)
        // In invite mode, already-invited users get a grey "已邀请" button and the rest a purple "邀请"
        // button. Every other mode shows a purple "私聊" button.
        if (action == "invite") {
            if (item.hasInvite) {
                tvAction.text = "已邀请"
                tvAction.textColor = GlobalUtils.formatColor("#C5C5C5")
                tvAction.backgroundResource = R.drawable.bg_grey_stroke_8
            } else {
                tvAction.text = "邀请"
                tvAction.textColor = GlobalUtils.formatColor("#9636EF")
                tvAction.backgroundResource = R.drawable.bg_purple_stroke_8
            }
        } else {
            tvAction.text = "私聊"
            tvAction.textColor = GlobalUtils.formatColor("#9636EF")
            tvAction.backgroundResource = R.drawable.bg_purple_stroke_8
        }
    }
}
