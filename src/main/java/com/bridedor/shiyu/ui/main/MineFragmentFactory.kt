/*
 * Zero-argument factory returning a new MineFragment2 from newInstance per call.
 */
package com.bridedor.shiyu.ui.main

class MineFragmentFactory : () -> MineFragment2 {

    override fun invoke() = MineFragment2.newInstance()
}
