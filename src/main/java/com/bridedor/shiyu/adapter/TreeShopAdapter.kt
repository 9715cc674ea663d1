/*
 * Lists exchangeable products, showing each row's name, stock, required count and picture. Tapping
 * a row's exchange icon sends that row's ProductList to the Exchange listener set through
 * setExchangeList.
 */
package com.bridedor.shiyu.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.ProductList
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlideUtil

/**
 * 兑换商品的适配器
 */
class TreeShopAdapter:BaseQuickAdapter<ProductList, BaseViewHolder>(R.layout.recycler_item_tree_shop){
    /**
     * The listener stays null until it is set, and taps do nothing while it is null.
     */
    var mExchange: Exchange? = null

    override fun convert(holder: BaseViewHolder, item: ProductList) {
        val iv_exchange = holder.getView<ImageView>(R.id.iv_exchange)
        val iv_shopping_item=holder.getView<ImageView>(R.id.iv_shopping_item)
        val tv_shopping_name=holder.getView<TextView>(R.id.tv_shopping_name)
        val tv_leftcount=holder.getView<TextView>(R.id.tv_leftcount)
        tv_shopping_name.text=item.prodName
        val tv_number = holder.getView<TextView>(R.id.tv_number)
        // The stock text is the label "库存:" followed by leftCount, joined as a string.
        tv_leftcount.text="库存:"+item.leftCount
        tv_number.text=item.needCount.toString()
        GlideUtil.load(context,item.prodPic,iv_shopping_item)
        // The handler is attached again on every bind, so it captures this bind's item and not the
        // item a recycled holder showed before.
        iv_exchange.onClickNew { _: View ->
            mExchange?.exchange(item)
        }
    }

    fun setExchangeList(mExchange: Exchange) {
        this.mExchange = mExchange
    }

    interface Exchange {
        fun exchange(item: ProductList)
    }

}
