/*
 * Returns the same fragment it was constructed with on every call.
 */
package com.bridedor.shiyu.core.ui.main.dynamic_square

import androidx.fragment.app.Fragment

class FragmentProvider3(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
