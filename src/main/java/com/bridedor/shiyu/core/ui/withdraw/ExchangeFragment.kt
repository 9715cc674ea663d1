/*
 * Shows a two-column grid of exchange options from the activity-scoped WithDrawModel, lets the
 * user pick one, and submits the picked option's tplId to doExchange. The list arrives through the
 * exchangeBeanList LiveData observed in initViewModel, which replaces the adapter data. Loading is
 * requested through queryExchangeList from lazyLoadData, reFresh and a FreshExchangeEvent. The
 * selection is a position kept in currentSelect, which both the row binding and the exchange
 * button read, so a tap updates it and then rebinds every row.
 */
package com.bridedor.shiyu.core.ui.withdraw

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.base.BaseLazyFragment
import com.bridedor.shiyu.bean.beans.ExchangeBean
import com.bridedor.shiyu.bean.events.FreshExchangeEvent
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.WithDrawModel
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.widgets.recycler.decoration.GridLayoutSpaceItemDecoration2
import kotlinx.android.synthetic.main.fragment_exchange.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("SetTextI18n")
class ExchangeFragment : BaseLazyFragment() {

    val actViewModel: WithDrawModel by activityViewModels()
    /**
     * Position of the selected row. It starts at 0, so the first option is preselected once the
     * list arrives, and it is not reset when setList replaces the data.
     */
    var currentSelect = 0
    val exchangeAdapter: BaseQuickAdapter<ExchangeBean, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<ExchangeBean, BaseViewHolder>(R.layout.item_exchange) {
            override fun convert(holder: BaseViewHolder, info: ExchangeBean) {
                val exchangeamount = holder.getView<TextView>(R.id.tv_exchangeamount)
                val exchangedesc = holder.getView<TextView>(R.id.tv_exchangedesc)
                val exchangecost = holder.getView<TextView>(R.id.tv_exchangecost)
                val root = holder.getView<View>(R.id.rootView)
                // Selection is matched by position, not by item. For example, with currentSelect 1
                // only the second card gets the selected state and highlight colours, and every
                // other card gets the plain colours.
                root.isSelected = currentSelect == holder.bindingAdapterPosition
                if (currentSelect == holder.bindingAdapterPosition) {
                    exchangeamount.setTextColor(Color.parseColor("#007FFF"))
                    exchangedesc.setTextColor(Color.parseColor("#007FFF"))
                    exchangecost.setTextColor(Color.parseColor("#E82323"))
                } else {
                    exchangeamount.setTextColor(Color.parseColor("#333333"))
                    exchangedesc.setTextColor(Color.parseColor("#333333"))
                    exchangecost.setTextColor(Color.parseColor("#999999"))
                }
                exchangeamount.text = info.beans.toString()
                exchangedesc.text = "金币"
                exchangecost.text = "${info.money}积分兑换"
            }
        }
    }

    /*** 获取根布局id*/
    override fun getLayoutId(): Int {
        return R.layout.fragment_exchange
    }

    /*** 初始化view*/
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        initViewModel()
        rv.layoutManager = GridLayoutManager(requireContext(), 2)
        rv.addItemDecoration(GridLayoutSpaceItemDecoration2(16f.dp2px()))
        exchangeAdapter.setOnItemClickListener { _, _, position ->
            currentSelect = position
            // A full rebind is used because both the previously selected row and the newly
            // selected row must restyle.
            exchangeAdapter.notifyDataSetChanged()
        }
        rv.adapter = exchangeAdapter
    }

    override fun initEvents(rootView: View) {
        tv_exchange.onClickNew {
            // getItemOrNull yields null when currentSelect is outside the list, for example when
            // the list is empty or shorter than before, and the click then returns without
            // exchanging.
            val item = (exchangeAdapter.getItemOrNull(currentSelect) as? ExchangeBean) ?: return@onClickNew
            actViewModel.doExchange(tplId = item.tplId)
        }
        tv_exchangerecord.onClickNew {
            ARouter.getInstance().build("/core/activity/NewExchangeDetailActivity")
                .navigation()
        }
    }

    fun reFresh() {
        // The result is not returned here; it reaches the grid through the exchangeBeanList
        // observer.
        actViewModel.queryExchangeList()
    }

    /*** 如果需要懒加载*/
    override fun lazyLoadData() {
        actViewModel.queryExchangeList()
    }

    private fun initViewModel() {
        // The fragment is the lifecycle owner, so updates stop when it is destroyed, and each
        // emission replaces the whole list.
        actViewModel.exchangeBeanList.observe(this) {
            exchangeAdapter.setList(it.exchangeList)
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Delivered on the main thread, so the query and the adapter updates it leads to run there. It
     * is received only because isRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toLoginEvent(event: FreshExchangeEvent) {
        actViewModel.queryExchangeList()
    }
}
