// Stand-in for OpenInstall's AppInstallAdapter (install parameters callback).
package com.fm.openinstall.listener

import com.fm.openinstall.model.AppData

abstract class AppInstallAdapter {
    abstract fun onInstall(appData: AppData)
}
