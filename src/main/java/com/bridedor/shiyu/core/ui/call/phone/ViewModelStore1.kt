/*
 * Returns the activity's ViewModelStore on each call, so ViewModels obtained through it are scoped
 * to that activity.
 */
package com.bridedor.shiyu.core.ui.call.phone

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStore1(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
