/*
 * Wraps the activity's ViewModelStore as a function, returning the activity's current store on
 * each call.
 */
package com.bridedor.shiyu.core.ui.publish

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
