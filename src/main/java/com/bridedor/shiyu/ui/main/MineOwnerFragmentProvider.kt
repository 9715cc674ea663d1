/*
 * Returns the same fragment it was built with, serving as a lazily called owner producer.
 */
package com.bridedor.shiyu.ui.main

import androidx.fragment.app.Fragment

final class MineOwnerFragmentProvider public constructor(private val fragment: Fragment) : Function0<Fragment> {
    override operator fun invoke(): Fragment = this.fragment
}
