/*
 * Zero-argument factory returning a fresh HomeEldFragment from newInstance on each call.
 */
package com.bridedor.shiyu.ui.main

import com.bridedor.shiyu.core.ui.main.eldhome.HomeEldFragment

class HomeFragmentFactory : () -> HomeEldFragment {

    override fun invoke() = HomeEldFragment.newInstance()
}
