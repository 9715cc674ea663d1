// Stand-in for OpenInstall's AppData: channel code and custom data of an install or wake-up.
package com.fm.openinstall.model

class AppData(val channel: String = "", val data: String = "")
