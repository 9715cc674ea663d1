/*
 * Serializable holder for an update's local file, download flag, install URL and app name.
 */
package com.bridedor.shiyu.bean.beans

import java.io.File
import java.io.Serializable

class CheckVersionResult2(
    var localFile: File? = null,
    var startDownload: Boolean = false,
    var installUrl: String? = null,
    var appName: String = ""
) : Serializable
