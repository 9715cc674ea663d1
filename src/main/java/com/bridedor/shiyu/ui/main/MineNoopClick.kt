/*
 * Click handler with an empty body, so clicks routed to it have no effect.
 */
package com.bridedor.shiyu.ui.main

import android.view.View

final class MineNoopClick public constructor() : Function1<View, Unit> {
    override operator fun invoke(it: View) {
    }
}
