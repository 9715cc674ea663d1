/*
 * Supplies the activity's default ViewModelProvider factory, reading it from the activity on each
 * invoke rather than storing it once.
 */
package com.bridedor.shiyu.core.ui.message.activity

import androidx.activity.ComponentActivity

class ViewModelFactoryLambda23(
    private val activity: ComponentActivity
) : () -> androidx.lifecycle.ViewModelProvider.Factory {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
