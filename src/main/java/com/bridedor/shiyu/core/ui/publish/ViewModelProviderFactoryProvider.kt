/*
 * Wraps the activity's default ViewModel factory as a function, reading it afresh on each
 * invocation.
 */
package com.bridedor.shiyu.core.ui.publish

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelProviderFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
