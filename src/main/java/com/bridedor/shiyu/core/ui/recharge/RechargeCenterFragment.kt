/*
 * Shows recharge tiers in a three-column grid from the shared view model and turns a tap into a
 * payment choice that RechargeCenterActivity acts on.
 */
package com.bridedor.shiyu.core.ui.recharge

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.base.BaseFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.RechargeJinBiAdapter

/**
 * 充值档位列表：点选档位后选择支付方式，下单与支付由 RechargeCenterActivity 完成
 */
class RechargeCenterFragment : BaseFragment() {

    companion object {
        fun newInstance(position: Int): RechargeCenterFragment {
            val fragment = RechargeCenterFragment()
            // Keeps position in the arguments under the key "position".
            fragment.arguments = Bundle().apply { putInt("position", position) }
            return fragment
        }
    }

    private val mAdapter = RechargeJinBiAdapter()
    /**
     * Scoped to the activity, so this is the same instance RechargeCenterActivity observes; that
     * shared instance carries the tap to the order code.
     */
    private val mViewModel: RechargeCenterViewModel by activityViewModels()

    override fun getLayoutId() = R.layout.fragment_recharge_center

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val tpl = mAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            // Stored before the pay types are checked, so the choice is kept even when basic info
            // has not loaded yet and the tap does nothing else.
            mViewModel.currentSelRechargeTpl = tpl
            val payTypes = mViewModel.basicInfoData.value?.payTypes ?: return@setOnItemClickListener
            // 两种支付方式都有时让用户选，只有一种时直接下单
            when {
                // The dialog gets beans plus given beans and the price; for example, 100 beans
                // with 20 given passes 120 as the first argument.
                payTypes.contains("WXPayApp") && payTypes.contains("AlipayApp") ->
                    RechargeTypeFragment().apply { setMoney(tpl.beans + tpl.givenBeans, tpl.money) }
                        .show(childFragmentManager, "RechargeTypeFragment")
                // Setting payTypeData fires the activity's observer, which places the order
                // directly.
                payTypes.contains("WXPayApp") -> mViewModel.payTypeData.value = "WXPayApp"
                payTypes.contains("AlipayApp") -> mViewModel.payTypeData.value = "AlipayApp"
            }
        }
        mViewModel.basicInfoData.observe(viewLifecycleOwner) {
            // Each emission replaces the whole list.
            mAdapter.setList(it.tplList)
        }
    }
}
