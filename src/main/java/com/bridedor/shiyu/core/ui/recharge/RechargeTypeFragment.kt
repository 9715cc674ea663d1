/*
 * Shows a bean amount with its price and lets the user pick a payment channel. The choice is
 * written to payTypeData on a view model scoped to the host activity, so observers outside this
 * dialog receive it. setMoney must run before the views are built, because initViews reads the
 * fields only once.
 */
package com.bridedor.shiyu.core.ui.recharge

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.setTFDinAltB

class RechargeTypeFragment : BaseDialogFragment(){
    private var mBeans = 0
    private var mMoney:Double = 0.0
    /**
     * activityViewModels shares the instance with the host activity.
     */
    private val mViewModel: RechargeCenterViewModel by activityViewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_recharge_type
    }

    override fun initViews() {
        setTFDinAltB(requireView().findViewById(R.id.tv_price))
        requireView().findViewById<TextView>(R.id.tv_price).text= mBeans.toString()
        // Concatenation uses the Double's default text, so 6.0 shows as "¥6.0".
        requireView().findViewById<TextView>(R.id.tv_actual_price).text= "¥" + mMoney

        requireView().findViewById<ImageView>(R.id.iv_close).onClickNew {
            dismiss()
        }

        requireView().findViewById<RelativeLayout>(R.id.view_weixin).onClickNew {
            // Stores the channel string, then closes the dialog; "WXPayApp" and "AlipayApp" are
            // the only values set here.
            mViewModel.payTypeData.setValue( "WXPayApp")
            dismiss()
        }
        requireView().findViewById<RelativeLayout>(R.id.view_ali).onClickNew {
            mViewModel.payTypeData.setValue( "AlipayApp")
            dismiss()
        }

    }

    override fun reCoverView()
    {
        setTFDinAltB(requireView().findViewById(R.id.tv_price))
        requireView().findViewById<TextView>(R.id.tv_price).text= mBeans.toString()
        requireView().findViewById<TextView>(R.id.tv_actual_price).text= "¥" + mMoney

    }
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // savedInstanceState is null on first creation, so these labels are restored only after
        // recreation; a saved "100" and 6.0 give "100" and "¥6.0".
        savedInstanceState?.let {
            requireView().findViewById<TextView>(R.id.tv_price).text= it.getString("money","")
            requireView().findViewById<TextView>(R.id.tv_actual_price).text= "¥" + it.getDouble("mMoney",0.0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The beans go in as a string under "money" and the price as a double under "mMoney", and
        // onViewStateRestored reads the same keys.
        outState.putString("money",mBeans.toString())
        outState.putDouble("mMoney",mMoney)
    }

    override fun configDialog() {
        setDialogSize(80,-1,-2)
    }

    fun setMoney(beans:Int,money:Double){
        this.mBeans = beans
        this.mMoney = money
    }
}
