/*
 * Looks up a ViewModelStore by calling the owner producer on each invocation, so the owner is
 * resolved late rather than when this object is built.
 */
package com.bridedor.shiyu.ui.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

final class MineOwnerStoreProvider public constructor(private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore = this.ownerProducer.invoke().viewModelStore
}
