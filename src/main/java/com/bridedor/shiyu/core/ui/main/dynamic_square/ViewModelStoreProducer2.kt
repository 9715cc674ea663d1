/*
 * Asks ownerProducer for an owner on each call and returns that owner's ViewModelStore; a null or
 * non-owner result makes the cast throw.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer2(private val ownerProducer: () -> Any?) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
