/*
 * Exposes BalanceUtils.balance read-only, captured on first access and shared by all view models.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.LiveData
import com.bridedor.shiyu.utils.BalanceUtils

val PlayerViewModel.balance: LiveData<Long> by lazy {
    BalanceUtils.balance
}
