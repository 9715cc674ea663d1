/*
 * Zero-argument factory that returns a new DynamicSquareFragment from newInstance on every call.
 */
package com.bridedor.shiyu.ui.main

import com.bridedor.shiyu.core.ui.main.dynamic_square.DynamicSquareFragment

class DynamicSquareFactory : () -> DynamicSquareFragment {

    override fun invoke() = DynamicSquareFragment.newInstance()
}
