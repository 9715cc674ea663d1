/*
 * Asks for the microphone permission, plus the camera for video calls, and reports one granted
 * flag to the caller, with a toast when refused.
 */
package com.bridedor.shiyu.helper

import android.Manifest
import android.app.Activity
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.permission.rxpermission.RxPermissions

object PhoneCallHelper {

    /** 通话前申请麦克风（视频通话另加摄像头）权限，结果交给 [callback] */
    fun checkPermissions(activity: Activity?, isVideo: Boolean, callback: (Boolean) -> Unit) {
        // Without an activity there is nothing to request from, so the callback gets false at
        // once.
        if (activity == null) {
            callback(false)
            return
        }
        val permissions = if (isVideo) {
            arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        } else {
            arrayOf(Manifest.permission.RECORD_AUDIO)
        }
        // requestEachCombined emits one result for the whole set, granted only when every
        // permission is granted; an error in the stream also reports false.
        RxPermissions(activity).requestEachCombined(*permissions).subscribe({
            if (!it.granted) ToastUtils.show(if (isVideo) "通话需要麦克风和摄像头权限" else "通话需要麦克风权限")
            callback(it.granted)
        }, { callback(false) })
    }
}
