/*
 * Shows a dialog that only inflates its layout and passes 17 to setDialogSize; it does no view
 * setup, and newInstance attaches an empty argument bundle.
 */
package com.bridedor.shiyu.ui.fragment

import android.os.Bundle
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.common.R

class TreeUnZsFragment : BaseDialogFragment() {
    companion object {
        fun newInstance(): TreeUnZsFragment {
            val fragment = TreeUnZsFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun configDialog() {
        setDialogSize(17)
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_un_zs
    }

    override fun initViews() {
    }

    var mCallback: Callback? = null


    interface Callback {
        fun call()
    }
}
