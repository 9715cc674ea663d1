/*
 * Shows a bottom sheet with one switch for a tree setting. The switch starts from the isOpen
 * argument; a click asks TreeLoveModel.SmTree for the opposite state, and each smIsOpen emission
 * flips the switch and posts the new state on the default EventBus as a MysteryBus event.
 */
package com.bridedor.shiyu.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import com.bridedor.shiyu.base.BaseBottomSheetFragment
import com.bridedor.shiyu.bean.beans.MysteryBus
import com.bridedor.shiyu.bean.forms.SmTreeForm
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.viewmodel.TreeLoveModel
import org.greenrobot.eventbus.EventBus

class TreeSettingFragment : BaseBottomSheetFragment() {

    /**
     * Created directly rather than through a ViewModel provider, so each fragment instance gets
     * its own model.
     */
    private val mTreeSmModel by lazy {
        TreeLoveModel()
    }

    override fun getLayoutId(): Int = R.layout.fragment_treesetting

    override fun initViews() {
        val isOpen = arguments?.getBoolean("isOpen",false)?:false
        requireView().findViewById<ImageView>(R.id.btn_smuser_shake_off).isSelected = isOpen
        requireView().findViewById<ImageView>(R.id.iv_back).onClickNew {
            dismiss()
        }

        // The observed value is ignored: the switch is toggled on every emission, so it stays in
        // step only while each emission answers one SmTree request.
        mTreeSmModel.smIsOpen.observe(this) {
            requireView().findViewById<ImageView>(R.id.btn_smuser_shake_off).isSelected = !requireView().findViewById<ImageView>(R.id.btn_smuser_shake_off).isSelected
            EventBus.getDefault().post(MysteryBus(requireView().findViewById<ImageView>(R.id.btn_smuser_shake_off).isSelected))
        }

        requireView().findViewById<ImageView>(R.id.btn_smuser_shake_off).onClickNew {
            if (requireView().findViewById<ImageView>(R.id.btn_smuser_shake_off).isSelected) {
                mTreeSmModel.SmTree(SmTreeForm("False"))
            } else {
                mTreeSmModel.SmTree(SmTreeForm("True"))
            }
        }
    }


    override fun getHeight(): Int {
        return 355.dp2px()
    }

    companion object {
        fun newInstance(isOpen:Boolean = false) = TreeSettingFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isOpen",isOpen)
            }
        }
    }
}
