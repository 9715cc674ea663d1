/*
 * Creates a fresh DynamicGroupListAdapter each time it is invoked, never a shared one.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import com.bridedor.shiyu.core.adapter.DynamicGroupListAdapter

internal object GroupListAdapterFactory : () -> DynamicGroupListAdapter {
    override fun invoke(): DynamicGroupListAdapter = DynamicGroupListAdapter()
}
