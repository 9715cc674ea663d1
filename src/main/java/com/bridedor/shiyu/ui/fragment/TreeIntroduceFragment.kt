/*
 * Shows one tree's introduction picture in a dialog with a close button; newInstance stores the
 * step index and the LoveTreeBean, and initViews uses step to choose the tree whose infoPic is
 * loaded.
 */
package com.bridedor.shiyu.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.LoveTreeBean
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlideUtil

class TreeIntroduceFragment : BaseDialogFragment() {

    interface Callback{
        fun call()
    }

    var mCallback:Callback?=null

    override fun getLayoutId(): Int = R.layout.fragment_treeintro

    override fun initViews() {
        val step = arguments?.getInt("step")?:0
        // With no treeData in the arguments this cast fails, so build the fragment through
        // newInstance.
        val treeData = arguments?.getSerializable("treeData") as LoveTreeBean
        // Null trees or null infoPic skips the image load.
        treeData.trees?.get(step)?.infoPic?.also {
            GlideUtil.load(requireActivity(),it,requireView().findViewById(R.id.iv_tree_content))
        }

        requireView().findViewById<ImageView>(R.id.iv_tree_close).onClickNew {
             dismiss()
        }
    }


    override fun configDialog() {
        setDialogSize(17)
    }

    companion object {
        fun newInstance(step:Int,treeData: LoveTreeBean) = TreeIntroduceFragment().apply {
            arguments = Bundle().apply {
                putInt("step",step)
                putSerializable("treeData",treeData)
            }
        }
    }
}
