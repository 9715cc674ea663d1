package com.bridedor.shiyu.init

import com.bridedor.shiyu.manager.RongCloudManager
import org.jay.launchstarter.Task

class RongTask : Task() {
    override fun run() {
        RongCloudManager.rongCloudInit(CommonInit.getInstance().context) {
        }
    }
}
