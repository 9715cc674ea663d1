/*
 * Hands a Fragment its host Activity's default ViewModel factory; requireActivity throws when the
 * Fragment is not attached.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class HomeEldActivityFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
