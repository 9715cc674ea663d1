/*
 * Returns the host activity's ViewModelStore, scoping ViewModels to the activity; throws if the
 * fragment is detached.
 */
package com.bridedor.shiyu.core.ui.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
