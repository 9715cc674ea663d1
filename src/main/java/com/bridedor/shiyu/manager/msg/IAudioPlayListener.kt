package com.bridedor.shiyu.manager.msg

import android.net.Uri

/**
 * Every callback gets the Uri being played.
 */
interface IAudioPlayListener {
    fun onStart(uri: Uri)
    fun onComplete(uri: Uri)
    fun onStop(uri: Uri)
}
