/*
 * Bottom sheet that offers a video or voice call to the user whose id is passed in the arguments.
 * Each choice dismisses the sheet and opens CallPriceFragment with the matching videoCall flag,
 * the target id and a "Chat" source, while the cancel row only dismisses. Its height is picked
 * from the shorter screen side.
 */
package com.bridedor.shiyu.ui.fragment

import android.os.Bundle
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ScreenUtils

class PhoneAndAudioFragment : BaseBottomSheetFragment() {
    var targetId = 0L
    override fun getLayoutId(): Int {
        return R.layout.fragment_phone_audio
    }

    override fun initViews() {
        // When the id is missing or 0, the early return skips all wiring, so none of the three
        // rows react to taps.
        arguments?.let { fa ->
            fa.getLong("tId", 0L).let { tId ->
                if (tId == 0L) {
                    return@let
                }
                requireView().findViewById<ConstraintLayout>(R.id.cl_video).onClickNew {
                    dismiss()
                    // Both call rows show CallPriceFragment under the same tag and differ only in
                    // the videoCall flag.
                    CallPriceFragment.newInstance(
                        videoCall = true,
                        targetId = tId,
                        source = "Chat"
                    ).show(requireActivity().supportFragmentManager, "FemaleCallFragment")
                }
                requireView().findViewById<ConstraintLayout>(R.id.cl_audio).onClickNew {
                    dismiss()
                    CallPriceFragment.newInstance(
                        videoCall = false,
                        targetId = tId,
                        source = "Chat"
                    ).show(requireActivity().supportFragmentManager, "FemaleCallFragment")
                }
                requireView().findViewById<TextView>(R.id.tv_cancel).onClickNew {
                    dismiss()
                }
            }

        }
    }

    override fun getHeight(): Int {
        val screenHeight = ScreenUtils.getScreenHeight()
        val screenWidth = ScreenUtils.getScreenWidth()
        // the shorter screen side decides the sheet height
        val orientation =
            Math.min(screenHeight, screenWidth)
        // Only a shorter side of exactly 1440 gets 218dp; any other value, larger or smaller, gets
        // 202dp.
        return  if (orientation == 1440) {
            dp2px(218)
        } else {
            dp2px(202)
        }
    }

    companion object {
        /**
         * A null tId stores no key, which initViews reads back as 0 and so leaves the rows
         * unwired.
         */
        fun newInstance(tId: Long? = 0L) =
            PhoneAndAudioFragment().apply {
                arguments = Bundle().apply {
                    tId?.let {
                        putLong("tId", it)
                    }
                }
            }
    }
}
