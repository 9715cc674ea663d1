/*
 * Supplies the hosting activity's ViewModelStore, so view models stored there are shared by that
 * activity's fragments; requireActivity throws if the fragment is detached.
 */
package com.bridedor.shiyu.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

final class MineActivityStoreProvider public constructor(private val fragment: Fragment) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore = this.fragment.requireActivity().viewModelStore
}
