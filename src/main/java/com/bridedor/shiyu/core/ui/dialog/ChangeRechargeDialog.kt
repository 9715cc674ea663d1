/*
 * A bottom sheet that lists payment types taken from a WithDrawBeanList in its arguments. Each row
 * shows an icon chosen by its type string and an auth marker when the type is not bound. Tapping a
 * row closes the sheet and reports the tapped position to the RechargeStyle listener. If no
 * listener is set, the choice is dropped.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.bean.beans.WithDrawBeanList
import com.bridedor.shiyu.bean.beans.WithDrawType
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2px

class ChangeRechargeDialog : BaseBottomSheetFragment() {
    companion object {
        fun newInstance(mWithDrawType: WithDrawBeanList): ChangeRechargeDialog {
            val bundle = Bundle()
            val fragment = ChangeRechargeDialog()
            // This key must match the one read back in initViews.
            bundle.putParcelable("mWithDrawType", mWithDrawType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set directly or through setListner, which writes this same field.
     */
    var mTypeSelectListener: RechargeStyle? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_recharge_gb
    }

    override fun initViews() {
        val mWithDrawType = arguments?.getParcelable<WithDrawBeanList>("mWithDrawType")
        val manager = LinearLayoutManager(requireActivity())
        manager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_type).layoutManager = manager
        // The adapter is created here on first access, because withdrawTypeAdapter is lazy.
        requireView().findViewById<RecyclerView>(R.id.rv_type).adapter = withdrawTypeAdapter
        withdrawTypeAdapter.setList(mWithDrawType?.typeList)
        withdrawTypeAdapter.setOnItemClickListener { _, _, i ->
            dismiss()
            // The listener gets the row index within typeList, not the WithDrawType itself, so the
            // caller must index into its own copy of the same list.
            mTypeSelectListener?.zf(i)
        }
    }

    override fun getHeight(): Int {
        return 222.dp2px()
    }

    fun setListner(mTypeSelectListener: RechargeStyle?) {
        this.mTypeSelectListener = mTypeSelectListener
    }

    interface RechargeStyle {
        fun zf(typeSelect: Int)

    }

    val withdrawTypeAdapter: BaseQuickAdapter<WithDrawType, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<WithDrawType, BaseViewHolder>(
            R.layout.item_withdrawtype
        ) {
            override fun convert(holder: BaseViewHolder, info: WithDrawType) {
                // Icon choice depends on exact, case-sensitive matches of the type string.
                if (info.type == "Weixin") {
                    holder.getView<ImageView>(R.id.tv).setImageResource(R.mipmap.recharge_wx)
                } else if (info.type == "Alipay") {
                    holder.getView<ImageView>(R.id.tv).setImageResource(R.mipmap.recharge_zfb)
                }
                // The auth marker hides only for the exact string "True"; for example, "true" or
                // null leaves it visible.
                holder.getView<View>(R.id.iv_auth).visibility =
                    if (info.bind == "True") View.GONE else View.VISIBLE
            }
        }
    }
}
