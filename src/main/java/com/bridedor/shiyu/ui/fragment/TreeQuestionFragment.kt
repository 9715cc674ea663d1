/*
 * Shows a bottom sheet holding a single picture, whose source string comes from the pic argument
 * set by newInstance, plus a back button that dismisses it.
 */
package com.bridedor.shiyu.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlideUtil

class TreeQuestionFragment : BaseBottomSheetFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_treequestion

    override fun initViews() {
        requireView().findViewById<ImageView>(R.id.iv_back).onClickNew {
            dismiss()
        }
        // A missing pic falls back to an empty string, which is still handed to loadNormal rather
        // than skipped.
        arguments?.getString("pic","")?.also {
            GlideUtil.loadNormal(requireActivity(),it,requireView().findViewById(R.id.iv_question_tree))
        }
    }


    override fun getHeight(): Int {
        return 542.dp2px()
    }

    companion object {
        fun newInstance(pic:String = "") = TreeQuestionFragment().apply {
            arguments = Bundle().apply {
                putString("pic",pic)
            }
        }
    }
}
