/*
 * Returns the activity's ViewModelStore on each call, so resulting view models share that
 * activity's scope.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider4(private val viewModels: ComponentActivity):()-> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return viewModels.viewModelStore
    }
}
