/*
 * Hands out the host activity's default ViewModel factory whenever it is invoked.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducer2(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * requireActivity throws IllegalStateException while the fragment has no activity.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
