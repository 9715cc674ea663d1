/*
 * Binds visitor records into paged rows showing nickname, age, area, visit time and count, VIP and
 * real-person badges and online state. Every flag field is a string compared to exact values such
 * as "True", "False" and "Online". Rows whose blur is anything but "False" show a blurred avatar
 * and mask age and location with a placeholder background. All other rows load the plain avatar
 * through Glide.
 */
package com.bridedor.shiyu.core.ui.message.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.VisitorBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.helper.ImageHelper
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.ImageUtils
import com.facebook.drawee.view.SimpleDraweeView

class VisitorAdapter : BaseQuickAdapter<VisitorBean, BaseViewHolder>(R.layout.recycler_item_visitor), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: VisitorBean) {
        val sdvHeader = holder.getView<SimpleDraweeView>(R.id.sdv_header)
        val tvLocation = holder.getView<TextView>(R.id.tv_location)
        val ivHeader = holder.getView<ImageView>(R.id.iv_header)
        val tvAge = holder.getView<TextView>(R.id.tv_age)
        val tvSex = holder.getView<TextView>(R.id.tv_sex)
        val clAllCin = holder.getView<ConstraintLayout>(R.id.cl_all_cin)
        val viewDivider = holder.getView<View>(R.id.view_divider)

        // A highlighted row is marked selected and loses its divider, and every other row gets the
        // divider back, which keeps recycled rows correct.
        clAllCin.isSelected = item.highLight == "True"
        if (item.highLight == "True") viewDivider?.hide() else viewDivider?.show()

        // 地区不含有保密
        if (!item.area.contains("保密")) {
            tvLocation.show()
            tvLocation.text = "｜" + item.area
        } else tvLocation.hide()
        tvAge.text = "${item.age}岁"
        holder.getView<View>(R.id.view_online_status).isSelected = item.onlineStatus == "Online"


        holder.setText(R.id.tv_nickname, item.nickName)
                .setTextColorRes(R.id.tv_nickname, if (item.vipType.isNotEmpty()) R.color.vip_nick_name_color else R.color.black_333)
                .setText(R.id.tv_visitor_time, item.visitTime)
                .setText(R.id.tv_visitor_count, HtmlCompat.fromHtml(context.getString(R.string.str_visitor_count, item.visitCount), HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setGone(R.id.iv_real, !item.realPerson)
                .setGone(R.id.iv_vip, item.vipType.isEmpty())
                .setVisible(R.id.view_online_status, item.onlineStatus == "Online")
                .setImageResource(R.id.iv_vip, ImageHelper.getVipTypeImg(item.vipType))


        // This block runs after age and location text are set, so the blurred branch can overwrite
        // them with empty text; the plain branch clears placeholder backgrounds left by a recycled
        // blurred row.
        if (item.blur == "False") {
            tvSex.show()
            // Any sex value other than Male shows 女.
            tvSex.text = if (item.sex == "Male") "男 | " else "女 | "
            ivHeader.show()
            sdvHeader.invalidate()
            GlideUtil.loadCircular(context as Activity, item.headPic, ivHeader, 16)
            tvLocation.setBackgroundResource(0)
            tvAge.setBackgroundResource(0)
        } else {
            tvSex.inVisible()
            sdvHeader.show()
            ivHeader.hide()
            ivHeader.invalidate()
            ImageUtils.loadImageWithBlur(sdvHeader, item.headPic, 2, 45) // 高斯模糊处理头像
            tvAge.text = ""
            tvLocation.text = ""
            tvLocation.setBackgroundResource(R.mipmap.icon_mh_txt)
            tvAge.setBackgroundResource(R.mipmap.icon_mh_txt)
        }
    }
}
