/*
 * Supplies the activity's ViewModelStore, reading it from the activity on each invoke rather than
 * caching it.
 */
package com.bridedor.shiyu.core.ui.message.activity

import androidx.activity.ComponentActivity

class ViewModelStoreLambda14(
    private val activity: ComponentActivity
) : () -> androidx.lifecycle.ViewModelStore {
    override fun invoke(): androidx.lifecycle.ViewModelStore {
        return activity.viewModelStore
    }
}
