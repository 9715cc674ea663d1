/*
 * Factory callback that takes no arguments and returns a new PredestinationViewModel on each call.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.bridedor.shiyu.core.ui.predestination.PredestinationViewModel

internal object PredestinationViewModelFactory : Function0<PredestinationViewModel> {
    override fun invoke(): PredestinationViewModel {
        return PredestinationViewModel()
    }
}
