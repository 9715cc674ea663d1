/*
 * Binds each recharge option: coin count, price, discount text and a corner badge. The selected
 * option is drawn bold, on its selected background. Whether discountInfo has text chooses between
 * the tvTempDis view and the send row. The icon value chooses between the ivXsfl image badge and a
 * text badge.
 */
package com.bridedor.shiyu.core.adapter

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.RechargeTpl
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.show

class RechargeJinBiAdapter : BaseQuickAdapter<RechargeTpl, BaseViewHolder>(R.layout.recycler_item_recharge) {
    override fun convert(holder: BaseViewHolder, item: RechargeTpl) {
        val tvJiuBiNum = holder.getView<TextView>(R.id.tv_jiubi_num)
        val clContent = holder.getView<ConstraintLayout>(R.id.cl_content)
        val tvServe = holder.getView<TextView>(R.id.tv_discount_info)
        val tvTempDis = holder.getView<TextView>(R.id.tv_temp_dis)
        val llSend = holder.getView<LinearLayout>(R.id.ll_send)
        val tvPrice = holder.getView<TextView>(R.id.tv_price)
        val tvSend = holder.getView<TextView>(R.id.tv_send)
        val ivStatus = holder.getView<TextView>(R.id.iv_recharge_discount_status)
        val tvjb = holder.getView<TextView>(R.id.tv_jb)
        val ivXsfl = holder.getView<ImageView>(R.id.iv_xsfl)
        // A null or empty discountInfo shows tvTempDis and hides the send row; any text reverses
        // both.
        if (null == item.discountInfo || item.discountInfo.isEmpty()) {
            tvTempDis.show()
            llSend.hide()
        } else {
            tvTempDis.hide()
            llSend.show()
        }
        tvServe.text = item.discountInfo
        tvJiuBiNum.text = item.beans.toString()
        tvPrice.text = "¥ ${item.money.toInt()}"
        // isSelect drives the container's selected state, and the bold/normal typefaces below
        // follow the same flag. Both branches reset all three labels so that recycled rows do not
        // keep a bold face.
        clContent.isSelected = item.isSelect
        if (item.isSelect) {
            //显示加粗
            tvSend.setTypeface(null, Typeface.BOLD)
            tvServe.setTypeface(null, Typeface.BOLD)
            tvjb.setTypeface(null, Typeface.BOLD)
        } else {
            //不显示加粗
            tvSend.setTypeface(null, Typeface.NORMAL)
            tvServe.setTypeface(null, Typeface.NORMAL)
            tvjb.setTypeface(null, Typeface.NORMAL)
        }
        // An icon equal to this exact text hides the coin label and the text badge and shows the
        // ivXsfl image instead.
        if (item.icon == "限时福利") {
            tvjb.hide()
            ivXsfl.show()
            ivStatus.hide()
        } else {
            // Any other icon value hides the image and shows the icon as badge text, unless it is
            // empty.
            ivXsfl.inVisible()
            ivStatus.show()
            ivStatus.text = item.icon
            // A null or empty icon undoes the show() just above, leaving no badge at all.
            if (item.icon.isNullOrEmpty()) {
                ivStatus.hide()
            } else {
                ivStatus.show()
            }
            tvjb.show()
            // In this branch, the discount text is shown only when discountInfo is non-empty.
            tvServe.isVisible = item.discountInfo.isNotEmpty()
        }
    }
}
