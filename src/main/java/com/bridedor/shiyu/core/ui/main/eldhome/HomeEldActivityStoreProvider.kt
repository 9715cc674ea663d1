/*
 * Reads the host Activity's ViewModelStore afresh on each invoke, which throws
 * IllegalStateException if the Fragment is detached at that moment.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** 取宿主 Activity 的 viewModelStore，用于与 Activity 共享 ViewModel。 */
class HomeEldActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
