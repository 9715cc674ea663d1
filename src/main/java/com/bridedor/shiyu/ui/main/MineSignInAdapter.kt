/*
 * Binds each daily sign-in entry into an item_sign_in_mine row. A day already signed shows a fixed
 * label and its coin reward in grey; any other day shows its day number and reward in dark text.
 * Each row's state icon is loaded from the item's picture through the fragment's activity. The
 * award panel's selected flag marks days not yet signed.
 */
package com.bridedor.shiyu.ui.main

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.R
import com.bridedor.shiyu.bean.beans.SignDetailItem
import com.bridedor.shiyu.utils.GlideUtil

class MineSignInAdapter(private val fragment: MineFragment2) : BaseQuickAdapter<SignDetailItem, BaseViewHolder>(R.layout.item_sign_in_mine) {
    override fun convert(holder: BaseViewHolder, item: SignDetailItem) {
        if (item.hasSigned) {
            // The signed branch replaces the day number with a fixed label, while the coin text
            // stays "+count" in both branches, with only its color changing.
            holder.setText(R.id.tv_sign_day, "已签到")
                    .setTextColor(R.id.tv_sign_day, Color.parseColor("#999999"))
                    .setText(R.id.tv_coin_num, "+${item.count}")
                    .setTextColor(R.id.tv_coin_num, Color.parseColor("#999999"))

        } else {
            // Example: dayIndex 3 and count 10 show "3天" and "+10" in #333333.
            holder.setText(R.id.tv_sign_day, "${item.dayIndex}天")
                    .setTextColor(R.id.tv_sign_day, Color.parseColor("#333333"))
                    .setText(R.id.tv_coin_num, "+${item.count}")
                    .setTextColor(R.id.tv_coin_num, Color.parseColor("#333333"))

        }
        val jinbi = holder.getView<TextView>(R.id.tv_coin_num)
        val iv = holder.getView<ImageView>(R.id.iv_sign_state)
        // requireActivity throws if the fragment is detached while a row is bound.
        GlideUtil.load(fragment.requireActivity(), item.pic, iv)

        val view = holder.getView<View>(R.id.sign_award_panel)


        // Rebinding a recycled row resets this flag, so a signed day is never left selected from
        // an earlier item.
        view.isSelected = !item.hasSigned
    }
}
