/*
 * Lets the user pick a payment method and reports the choice by setting payTypeData on the
 * activity-scoped RechargeCenterViewModel, which the host activity shares. setPayType must be
 * called before the view is built, because initViews reads payType only once.
 */
package com.bridedor.shiyu.ui.dialog

import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.ui.recharge.RechargeCenterViewModel
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew

class PayDialogFragment : BaseDialogFragment() {
    private var payType = ""
    private val mViewModel: RechargeCenterViewModel by activityViewModels()
    fun setPayType(type: String = "") {
        this.payType = type
    }

    override fun initViews() {
        // payType is matched with contains, so a combined string such as "AlipayApp,WXPayApp"
        // keeps the "WXPayApp" button. The default empty string hides it.
        if (!payType.contains("WXPayApp")){
            rootView.findViewById<ImageView>(R.id.iv_pay_wx).hide()
        }
        rootView.findViewById<ImageView>(R.id.iv_cancel).onClickNew {
            dismiss()
        }
        rootView.findViewById<ImageView>(R.id.iv_pay_zfb).onClickNew {
            dismiss()
            mViewModel.payTypeData.value="AlipayApp"

        }
        rootView.findViewById<ImageView>(R.id.iv_pay_wx).onClickNew {
            dismiss()
            mViewModel.payTypeData.value="WXPayApp"
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_pay_new

    override fun configDialog() {
        setDialogSize(80, -1, -2)
    }

}
