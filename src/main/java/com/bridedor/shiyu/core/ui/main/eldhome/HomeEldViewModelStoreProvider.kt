package com.bridedor.shiyu.core.ui.main.eldhome

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 返回由 [ownerProducer] 提供的 ViewModelStoreOwner 的 viewModelStore。
 *
 * 用于 `viewModels()`：owner 默认为 Fragment 自身。
 */
internal class HomeEldViewModelStoreProvider(
    val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {
    /**
     * ownerProducer is called on every invoke, so the owner is resolved only when the store is
     * needed.
     */
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
