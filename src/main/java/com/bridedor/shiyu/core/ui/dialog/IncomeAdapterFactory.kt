/*
 * Builds a new ProfitInfoAdapter with layout item_other_income each time it is invoked.
 */
package com.bridedor.shiyu.core.ui.dialog

import com.bridedor.shiyu.core.R

internal object IncomeAdapterFactory : () -> ProfitInfoAdapter {
    override fun invoke(): ProfitInfoAdapter {
        return ProfitInfoAdapter(R.layout.item_other_income)
    }
}
