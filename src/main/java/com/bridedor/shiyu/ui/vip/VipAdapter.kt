/*
 * Binds each VIP plan row from a VipTpl: its name, its price, a struck-through original price and
 * the savings, then colors the row for the selected or unselected state. Every view is set in both
 * branches of each check, because reused rows would otherwise keep the previous item's text or
 * colors.
 */
package com.bridedor.shiyu.ui.vip

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.R
import com.bridedor.shiyu.bean.beans.VipTpl
import com.bridedor.shiyu.suger.show

class VipAdapter : BaseQuickAdapter<VipTpl, BaseViewHolder>(R.layout.item_vip), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: VipTpl) {

        val tvUserZx = holder.getView<TextView>(R.id.tv_user_zx)
        val clContent = holder.getView<ConstraintLayout>(R.id.cl_content)

        val tv_zhouqi = holder.getView<TextView>(R.id.tv_zhouqi)
        val tv_price = holder.getView<TextView>(R.id.tv_price)
        val tv_old_price = holder.getView<TextView>(R.id.tv_old_price)
        val tv_ls_price = holder.getView<TextView>(R.id.tv_ls_price)
        val tv_left_coin = holder.getView<TextView>(R.id.tv_left_coin)
        // This assignment adds the strikethrough to the view's existing paint flags.
        tv_old_price.paintFlags = tv_old_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // Whole prices lose their decimal part, so 30.0 shows "30" while 29.9 shows "29.9".
        if(isInteger(item.money)){
            tv_price.text = item.money.toInt().toString()
        }else{
            tv_price.text = item.money.toString()
        }
        tv_zhouqi.text = item.tplName

        // The savings are truncated, not rounded: an original price of 49.9 and a price of 30.0
        // give 19.9, which is shown as 19.
        val ls = item.originalMoney - item.money

        tv_ls_price.text = "立省${ls.toInt()}元"

        if (item.leftTag.isNotEmpty()) {
            tvUserZx.show()
            tvUserZx.text = item.leftTag
        } else {
            // INVISIBLE hides the tag but keeps its space in the layout.
            tvUserZx.visibility = View.INVISIBLE
        }
        // Adding the Double to the string keeps its decimal, so 30.0 shows as "￥30.0", unlike the
        // current price.
        tv_old_price.text = "￥" + item.originalMoney

        if(item.selected){
            clContent.isSelected = true
            tv_left_coin.setTextColor(Color.parseColor("#21456F"))
            tv_zhouqi.setTextColor(Color.parseColor("#8EB9D7"))
            tv_price.setTextColor(Color.parseColor("#21456F"))
            tv_old_price.setTextColor(Color.parseColor("#A5C4E8"))
            tv_ls_price.setTextColor(Color.parseColor("#FFFFFF"))
        }else{
            clContent.isSelected = false
            tv_left_coin.setTextColor(Color.parseColor("#333333"))
            tv_zhouqi.setTextColor(Color.parseColor("#333333"))
            tv_price.setTextColor(Color.parseColor("#333333"))
            tv_old_price.setTextColor(Color.parseColor("#C8C8C8"))
            tv_ls_price.setTextColor(Color.parseColor("#999999"))
        }
    }

    /**
     * Rules out infinity and NaN, then checks that the remainder after dividing by the truncated
     * value is zero: 30.0 % 30 gives 0.0, which is true, and 29.9 % 29 gives 0.9, which is false.
     */
    fun isInteger(value: Double): Boolean {
        return !value.isInfinite() && !value.isNaN() && value % value.toInt() == 0.0
    }

}
