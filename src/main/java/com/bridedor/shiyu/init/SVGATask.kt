/*
 * Initializes the SVGA animation helper with the app context at startup.
 */
package com.bridedor.shiyu.init

import com.bridedor.shiyu.utils.svga.SVGAHelper
import org.jay.launchstarter.Task

class SVGATask : Task() {
    override fun run() {
        SVGAHelper.init(CommonInit.getInstance().context)
    }
}
