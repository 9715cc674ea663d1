/*
 * Shows a bottom sheet where the user trades fruit for products: a two-column grid lists the
 * products, and a label shows the current fruit count. On start, TreeShoping asks the model to
 * load. Its shopData result sets the count label and passes productList to the adapter. When an
 * item's exchange action fires, its prodId is wrapped in an ExchangeForm and sent through
 * ExchangeShoping. A true ExchangeData shows a toast and calls TreeShoping again, which refreshes
 * both the count and the list.
 */
package com.bridedor.shiyu.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.adapter.TreeShopAdapter
import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.bean.beans.ProductList
import com.bridedor.shiyu.bean.forms.ExchangeForm
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.TreeShoppingModel

class TreeShoppingFragment : BaseBottomSheetFragment() {

    /**
     * Built with its constructor rather than through a ViewModel provider, so each fragment
     * instance holds its own model.
     */
    private val mTreeShoppingModel: TreeShoppingModel by lazy { TreeShoppingModel() }

    val mTreeShopAdapter: TreeShopAdapter by lazy { TreeShopAdapter() }

    companion object {
        fun newInstance(): TreeShoppingFragment {
            val fragment = TreeShoppingFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_treeshopping
    }

    override fun initViews() {
        val layoutManager = GridLayoutManager(requireActivity(), 2)
        requireView().findViewById<RecyclerView>(R.id.rv_tree_shop).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_tree_shop).adapter = mTreeShopAdapter

        // Only a true result shows the toast and reloads; a false result changes nothing on
        // screen.
        mTreeShoppingModel.ExchangeData.observe(this) {
            if (it) {
                ToastUtils.show("兑换成功")
                mTreeShoppingModel.TreeShoping()
            }
        }

        // The adapter calls back here for each exchange request, and only the product id goes into
        // the form.
        mTreeShopAdapter.setExchangeList(object : TreeShopAdapter.Exchange {
            override fun exchange(item: ProductList) {
                val mExchangeForm = ExchangeForm(
                    item.prodId
                )
                mTreeShoppingModel.ExchangeShoping(mExchangeForm)
            }
        })

        mTreeShoppingModel.shopData.observe(this) {
            requireView().findViewById<TextView>(R.id.tv_tree_price).text = it.fruitCount.toString()
            mTreeShopAdapter.setList(it.productList)
        }
        requireView().findViewById<ImageView>(R.id.iv_back).onClickNew {
            dismiss()
        }

        // First load, issued after the observers above are attached.
        mTreeShoppingModel.TreeShoping()
    }


    /**
     * Fixed sheet height of 680 dp, converted to pixels by dp2px.
     */
    override fun getHeight(): Int {
        return dp2px(680)
    }
}
