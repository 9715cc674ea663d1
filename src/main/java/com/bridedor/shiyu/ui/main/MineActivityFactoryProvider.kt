/*
 * Lazily supplies the hosting activity's default ViewModel factory. requireActivity throws
 * IllegalStateException if the fragment is not attached when this is invoked.
 */
package com.bridedor.shiyu.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

final class MineActivityFactoryProvider public constructor(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory = this.fragment.requireActivity().defaultViewModelProviderFactory
}
