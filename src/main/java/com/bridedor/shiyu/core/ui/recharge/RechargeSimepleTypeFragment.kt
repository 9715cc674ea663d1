/*
 * Offers two payment choices and forwards each tap to a listener instead of acting on it. The
 * caller registers through setLis or msetType before the user taps, and because of the safe calls,
 * a tap with no listener does nothing.
 */
package com.bridedor.shiyu.core.ui.recharge

import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew

class RechargeSimepleTypeFragment : BaseDialogFragment(){

    interface setType{
        fun wx()
        fun zfb()
    }

    /**
     * Public and nullable, and also written by setLis.
     */
    var msetType: setType? = null

    private var mBeans = 0
    private var mMoney:Double = 0.0
    private val mViewModel: RechargeCenterViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_recharge_simeple_type
    }

    override fun initViews() {
        requireView().findViewById<RelativeLayout>(R.id.view_weixin).onClickNew {
            msetType?.wx()
        }
        requireView().findViewById<RelativeLayout>(R.id.view_ali).onClickNew {
            msetType?.zfb()
        }

    }

    override fun reCoverView()
    {

    }

    override fun configDialog() {
        setDialogSize(80,-1,-2)
    }

    fun setLis(msetType: setType){
        this.msetType = msetType
    }
}
