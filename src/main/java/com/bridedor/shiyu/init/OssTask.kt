/*
 * Initializes the OSS upload manager with the app context at startup.
 */
package com.bridedor.shiyu.init

import com.bridedor.shiyu.manager.aliyunoss.OssUpLoadManager
import org.jay.launchstarter.Task

class OssTask : Task() {
    override fun run() {
        OssUpLoadManager.initOss(CommonInit.getInstance().context)
    }
}
