/*
 * Builds a new SocialTaskAdapter with layout item_other_task each time it is invoked.
 */
package com.bridedor.shiyu.core.ui.dialog

import com.bridedor.shiyu.core.R

internal object SocialTaskAdapterFactory : () -> SocialTaskAdapter {
    override fun invoke(): SocialTaskAdapter {
        return SocialTaskAdapter(R.layout.item_other_task)
    }
}
