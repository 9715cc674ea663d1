/*
 * Returns the hosting activity's ViewModelStore on each call, so view models kept there outlive
 * the fragment; it throws if no activity is attached.
 */
package com.bridedor.shiyu.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

final class MineActivityStoreProvider2 public constructor(private val fragment: Fragment) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore = this.fragment.requireActivity().viewModelStore
}
