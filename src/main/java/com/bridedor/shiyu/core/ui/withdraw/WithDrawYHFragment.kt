/*
 * Shows a dialog listing TicketList items passed in at creation and lets the user pick at most
 * one. newInstance stores the list in the arguments, and initViews reads it back to show either
 * the RecyclerView or the empty-state layout. Tapping an item clears every selection flag. It then
 * either announces YHQCancelEvent, if the tapped item was already selected, or marks the item and
 * posts YHQEvent carrying it. The dialog then dismisses itself.
 */
package com.bridedor.shiyu.core.ui.withdraw

import android.os.Bundle
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.TicketList
import com.bridedor.shiyu.bean.events.YHQCancelEvent
import com.bridedor.shiyu.bean.events.YHQEvent
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.WithYHAdapter
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show

import org.greenrobot.eventbus.EventBus

class WithDrawYHFragment : BaseDialogFragment() {


    companion object {
        /**
         * The list must be backed by an ArrayList, since the cast fails at runtime otherwise.
         * Kotlin's mutableListOf satisfies this.
         */
        fun newInstance(list: MutableList<TicketList>): WithDrawYHFragment {
            val bundle = Bundle()
            val fragment = WithDrawYHFragment()
            bundle.putParcelableArrayList("list",list as ArrayList<TicketList>)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_withdraw_yh

    override fun initViews() {
        initRecyclerView()
       var list = arguments?.getParcelableArrayList<TicketList>("list")
       var size= list?.size
        // An empty list hides the RecyclerView and shows the empty-state layout instead.
        if(size!!>0){
            requireView().findViewById<ConstraintLayout>(R.id.cl_empty_yhq).hide()
            mWithYHAdapter.setList(list!!)
        }else{
            requireView().findViewById<RecyclerView>(R.id.rv_yh).hide()
            requireView().findViewById<ConstraintLayout>(R.id.cl_empty_yhq).show()
        }


    }

    override fun configDialog() {


        setDialogSize(80, ConstraintLayout.LayoutParams.MATCH_PARENT)
    }

    override fun onStart() {
        super.onStart()
        initViewModel()
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(requireActivity())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_yh).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_yh).adapter = mWithYHAdapter
        // With A selected and B not, tapping A leaves both unselected and posts YHQCancelEvent.
        // Tapping B instead unselects A, selects B and posts YHQEvent(B). Both paths dismiss the
        // dialog.
        mWithYHAdapter.setOnItemClickListener { adapter, view, position ->
            if(mWithYHAdapter.data.get(position).select){
                for (list in mWithYHAdapter.data) {
                    list.select=false

                }
                // A full refresh is used because the loop may have changed the flag on any row,
                // not just the tapped one.
                mWithYHAdapter.notifyDataSetChanged()
                EventBus.getDefault().post(YHQCancelEvent())

            }else{
                for (list in mWithYHAdapter.data) {
                    list.select=false

                }
                mWithYHAdapter.data.get(position).select=true
                mWithYHAdapter.notifyDataSetChanged()
                EventBus.getDefault().post(YHQEvent(mWithYHAdapter.getItem(position)))
            }

            dismiss()
        }

        requireView().findViewById<ImageView>(R.id.iv_yh_close).onClickNew {


            dismiss()
        }

    }



    private fun initViewModel() {


    }

    /**
     * Created on first access, which happens in initRecyclerView before initViews fills it with
     * the list.
     */
    val mWithYHAdapter: WithYHAdapter by lazy {

        WithYHAdapter()

    }
}
