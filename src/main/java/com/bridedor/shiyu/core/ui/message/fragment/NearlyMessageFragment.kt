/*
 * Declares a BaseFragment subclass that overrides the layout id and view setup hooks the base
 * class defines.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.os.Bundle
import android.view.View

import com.bridedor.shiyu.base.BaseFragment

class NearlyMessageFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        TODO("Not yet implemented")
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        TODO("Not yet implemented")
    }
}
