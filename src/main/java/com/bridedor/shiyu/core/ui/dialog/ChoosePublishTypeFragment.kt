/*
 * Bottom sheet that asks the user to pick a publish type: tapping the video card reports 2 and
 * tapping the picture card reports 1 to the listener, then closes the sheet. Cancel closes it
 * without reporting anything. The sheet is 254 dp tall.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onClickNew

class ChoosePublishTypeFragment : BaseBottomSheetFragment() {
    /**
     * The caller sets this before showing the sheet. If it is null, taps still dismiss the sheet
     * but nothing is reported.
     */
    var mChooseListener: ChooseListener? = null
    override fun getLayoutId() = R.layout.fragment_choose_publish_type

    override fun initViews() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_video).onClickNew {
            mChooseListener?.choose(2)
            dismiss()
        }

        requireView().findViewById<ConstraintLayout>(R.id.cl_picture).onClickNew {
            mChooseListener?.choose(1)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.cancel).onClickNew {
            dismiss()
        }
    }

    override fun getHeight(): Int {
        return 254.dp2px()
    }

    interface ChooseListener {
        fun choose(type: Int)
    }
}
