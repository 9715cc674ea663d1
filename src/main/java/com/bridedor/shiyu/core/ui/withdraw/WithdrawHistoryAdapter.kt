/*
 * Binds each WithDrawHistoryBean to an item_withdrawhistory row showing its status text, time and
 * realMoney. A tax line appears only when tax is non-empty. LoadMoreModule adds the
 * BaseQuickAdapter library's load-more support to this list.
 */
package com.bridedor.shiyu.core.ui.withdraw

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.WithDrawHistoryBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.interfaces.ChildOnItemClick
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.show

class WithdrawHistoryAdapter : BaseQuickAdapter<WithDrawHistoryBean, BaseViewHolder>(R.layout.item_withdrawhistory),
    LoadMoreModule , ChildOnItemClick {

    override fun convert(holder: BaseViewHolder, item: WithDrawHistoryBean) {
        holder.getView<TextView>(R.id.tv_cash).text=item.statusText
        holder.getView<TextView>(R.id.tv_time).text=item.time
        holder.getView<TextView>(R.id.tv_coin).text=item.realMoney.toString()
        // A tax of "12.5" shows "个税缴纳12.5". The else branch re-hides the view for a recycled
        // holder that last showed a tax line.
        if(item.tax.length>0){
            holder.getView<TextView>(R.id.tv_gs).show()
            holder.getView<TextView>(R.id.tv_gs).text="个税缴纳"+item.tax
        }else{
            holder.getView<TextView>(R.id.tv_gs).hide()
        }

    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {



    }
}
