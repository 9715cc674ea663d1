/*
 * Returns the given Fragment itself each time, so viewModels scopes the ViewModel to that
 * Fragment.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import androidx.fragment.app.Fragment

/** `viewModels()` 默认的 owner：返回 Fragment 自身。 */
class HomeEldSelfOwnerProvider(private val viewModelsFragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return viewModelsFragment
    }
}
