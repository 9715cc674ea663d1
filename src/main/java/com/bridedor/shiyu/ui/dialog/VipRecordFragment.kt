/*
 * Shows the user's VIP record list in a centered dialog. initViews wires a vertical list to the
 * lazily created adapter, then observes mVipRecord on the fragment-scoped InviteViewModel, and
 * only then calls getRecordVip to request the data. Each list the LiveData emits decides whether
 * the empty placeholder or the list with its footer is visible.
 */
package com.bridedor.shiyu.ui.dialog

import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.vip.VipRecordAdapter
import com.bridedor.shiyu.viewmodel.InviteViewModel
import kotlinx.android.synthetic.main.frag_vip_record.*

/**
 * - 兑换记录
 */
class VipRecordFragment : BaseDialogFragment() {

    private val mViewModel by viewModels<InviteViewModel>()

    val mVipRecordAdapter:VipRecordAdapter by lazy { VipRecordAdapter()  }


    override fun configDialog() {
        setDialogSize(Gravity.CENTER, 310, 412)
    }

    override fun getLayoutId(): Int = R.layout.frag_vip_record

    override fun initViews() {
        val linearLayoutManager = LinearLayoutManager(requireActivity())
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        rv_vip_record.layoutManager = linearLayoutManager
        rv_vip_record.adapter = mVipRecordAdapter
        // The fragment itself is the lifecycle owner, so updates stop when the dialog is
        // destroyed.
        mViewModel.mVipRecord.observe(this){
            // An empty list shows cl_empty_vip and hides both the list and its footer; a non-empty
            // one swaps them back and replaces the adapter contents through setList.
            if (it.isEmpty()){
                cl_empty_vip.show()
                rv_vip_record.hide()
                tv_adapter_foot.hide()
            }else{
                cl_empty_vip.hide()
                rv_vip_record.show()
                tv_adapter_foot.show()
                mVipRecordAdapter.setList(it)
            }


        }

        // This request comes after observe is registered so that the observer is in place when the
        // result is posted.
        mViewModel.getRecordVip()

        iv_record_close.onClickNew {
            dismiss()
        }




    }

    companion object{
        fun newInstance():VipRecordFragment{
            // No arguments are read by this dialog, so the bundle stays empty.
            val bundle = Bundle()
            return VipRecordFragment().apply {
                arguments = bundle
            }
        }
    }
}
