/*
 * Binds IncomeDetail records into item_exchangehistory rows, showing the title, the time string
 * and the cash amount. It adds a bracketed platformBeansText label only when that text is present.
 * LoadMoreModule lets the owning screen attach paged loading to this adapter.
 */
package com.bridedor.shiyu.core.ui.withdraw

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.IncomeDetail
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.interfaces.ChildOnItemClick
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.show

class ExchangeHistoryAdapter : BaseQuickAdapter<IncomeDetail, BaseViewHolder>(R.layout.item_exchangehistory) , LoadMoreModule, ChildOnItemClick{

  override fun convert(holder: BaseViewHolder, item: IncomeDetail) {
      holder.getView<TextView>(R.id.tv_cash).text = "${item.title}"
      holder.getView<TextView>(R.id.tv_time).text = item.timeStr
      holder.getView<TextView>(R.id.tv_coin).text = "${item.cash}"
      // Rows are recycled, so the else branch must call show() to undo a hide() left from an
      // earlier item. For example, text "abc" is displayed as "(abc)".
      if(item.platformBeansText.isNullOrEmpty()){
          holder.getView<View>(R.id.tv_sned).hide()
      }else{
          holder.getView<View>(R.id.tv_sned).show()
          holder.getView<TextView>(R.id.tv_sned).text = "(${item.platformBeansText})"
      }
  }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        TODO("Not yet implemented")
    }
}
