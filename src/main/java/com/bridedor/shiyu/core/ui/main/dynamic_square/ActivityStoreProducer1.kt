/*
 * Returns the host activity's ViewModelStore, so view models share activity scope.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer1(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Throws IllegalStateException if no activity is attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
