// Stand-in for OpenInstall's AppWakeUpAdapter (wake-up parameters callback).
package com.fm.openinstall.listener

import com.fm.openinstall.model.AppData

abstract class AppWakeUpAdapter {
    abstract fun onWakeUp(appData: AppData)
}
