/*
 * Returns the given activity's default ViewModelProvider.Factory each time it is invoked, so view
 * model creation uses the activity's own factory.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider3(private val viewModels: ComponentActivity):()-> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return viewModels.defaultViewModelProviderFactory
    }
}
