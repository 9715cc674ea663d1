package com.bridedor.shiyu.manager.msg

import android.net.Uri

/**
 * Every callback takes a nullable Uri, so implementations must handle null.
 */
interface IAudioPlayListener {
    fun onStart(uri: Uri?)
    fun onComplete(uri: Uri?)
    fun onStop(uri: Uri?)
}
