/*
 * Wraps Android runtime-permission checks and requests for activities, built on the local
 * RxPermissions wrapper. requestPermissions and requestPermissionsAny first find the requested
 * permissions not yet granted and map them, through mapName and then mapDescription, to labels and
 * usage texts. When any label is found, a TopTipsDialog explaining them is shown before the system
 * request, and it is dismissed when the first combined result arrives. checkPhotoPermission
 * instead sends a permanently denied user to the app's system settings page.
 */
package com.bridedor.shiyu.utils.permission

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.ui.dialog.TopTipsDialog
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.ULog
import com.bridedor.shiyu.utils.permission.rxpermission.Permission
import com.bridedor.shiyu.utils.permission.rxpermission.RxPermissions

import java.util.logging.Logger

object PermissionUtils {

    /**
     * The !! makes first use of this object throw if ULog returns no logger.
     */
    internal val logger: Logger = ULog.getLogger(PermissionUtils::class.java.name)!!

    /**
     * Read and write storage share one label, and so do coarse and fine location, so asking for
     * both of a pair gives one explanation line.
     */
    private val mapName = hashMapOf(
        Manifest.permission.CAMERA to "相机",
        Manifest.permission.RECORD_AUDIO to "麦克风",
        Manifest.permission.WRITE_EXTERNAL_STORAGE to "存储",
        Manifest.permission.READ_EXTERNAL_STORAGE to "存储",
        Manifest.permission.READ_PHONE_STATE to "电话",
        Manifest.permission.ACCESS_COARSE_LOCATION to "位置",
        Manifest.permission.ACCESS_FINE_LOCATION to "位置",
    )

    /**
     * Keyed by the labels of mapName, so a label added there needs an entry here too or it is
     * silently skipped.
     */
    private val mapDescription = hashMapOf(
        "相机" to "仅用于拍摄照片作为头像和封面上传、发送图片、视频通话时录制视频。",
        "麦克风" to "仅用于发送语音消息、上传语音签名、音视频通话、家族语音房上麦发言需要。",
        "存储" to "用于APP正常运行，需要获取或保存照片、媒体内容和数据文件至手机。",
        "电话" to "用于一键登录、读取网络状态和数据统计。",
        "位置" to "根据当前你所在的城市，仅用于为你匹配附近城市的用户，个人主页等基本信息的展示。"
    )

    fun checkSinglePermission(context: Context, permissionStr: String): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            permissionStr
        ) == PermissionChecker.PERMISSION_GRANTED
    }

    /**
     * On API 26 and up, overlay access counts as granted when either Settings.canDrawOverlays or
     * the system_alert_window app-op reports it allowed. Below 26 only canDrawOverlays decides.
     */
    fun checkFloatPermission(context: Context): Boolean {
        var result = true
        if (Build.VERSION.SDK_INT >= 26) {
            val manager =
                context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val resultCompat = manager.checkOpNoThrow(
                "android:system_alert_window",
                android.os.Process.myUid(),
                context.packageName
            )
            result = Settings.canDrawOverlays(context) || resultCompat == AppOpsManager.MODE_ALLOWED
        } else {
            result = Settings.canDrawOverlays(context)
        }
        return result
    }

    fun checkPhotoPermission(context: Activity, callback: (Boolean) -> Unit = {}) {
        val result =
            RxPermissions(context).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        result.subscribe {
            if (it.granted) {
                logger.info("获取权限成功")
                callback.invoke(true)
            } else if (it.shouldShowRequestPermissionRationale) {
                ToastUtils.show("权限无法获取")
                callback.invoke(false)
            } else {
                logger.info("获取权限被永久拒绝")
                // The dialog is attached to the app's current activity, not to context; if there
                // is none, no dialog appears but the callback still gets false.
                val activity = CommonInit.instance.currentActivity
                activity?.let {
                    MyAlertDialog(it).showAlertWithOKAndCancel(
                        "无法获取到相机/存储权限，请手动到设置中开启",
                        MyAlertDialog.MyDialogCallback(
                            {},
                            {
                                var intent = Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                )
                                // The package: URI opens this app's own details page in system
                                // settings.
                                intent.data = Uri.parse("package:" + context.packageName)
                                context.startActivity(intent)
                            }),
                        "相机/麦克风权限申请说明", "去设置", "取消"
                    )
                }
                // False is reported at once, before the user could return from settings.
                callback.invoke(false)
            }
        }
    }

    /**
     * Shows a usage explanation for the permissions not yet granted, then requests
     * each permission combined; the explanation is dismissed once a result arrives.
     */
    fun requestPermissions(
        act: Activity,
        permissions: Array<out String>,
        callback: (Permission) -> Unit = {}
    ) {
        // Only ungranted permissions get an explanation, but the request at 145 still passes every
        // permission.
        val needRequestPermissions = permissions.filter {
            !checkSinglePermission(act, it)
        }
        var tipsFragment: DialogFragment? = null
        if (needRequestPermissions.isNotEmpty()) {
            // Keyed by label, so duplicates collapse. Example: CAMERA, WRITE and
            // READ_EXTERNAL_STORAGE all ungranted give two entries, camera and storage.
            // Permissions missing from mapName are left out, and when none match, no dialog is
            // shown.
            val tipsMap: HashMap<String, String> = hashMapOf()
            needRequestPermissions.forEach {
                val key = mapName[it]
                val value = mapDescription[key]
                if (key != null && value != null) {
                    tipsMap[key] = value
                }
            }
            if (tipsMap.isNotEmpty()) {
                var tips = ""
                var details = ""
                // Label order follows HashMap iteration, not the order of the request.
                tipsMap.forEach {
                    tips += "${it.key}、"
                    details += "${it.value}\n"
                }
                // Labels are joined by "、", so the trailing separator is removed before the title
                // suffix is added.
                val title = "${tips.removeSuffix("、")}权限使用说明"
                tipsFragment = TopTipsDialog.newInstance(title, details)
                // For a non-FragmentActivity the dialog is created but never added, so isAdded
                // stays false and no dismiss happens at 150.
                if (act is FragmentActivity) {
                    tipsFragment.show(act.supportFragmentManager, "TopTipsDialog")
                }

            }

        }
        val result =
            RxPermissions(act).requestEachCombined(*permissions)
        // The explanation is closed when the result arrives, then the result is handed to the
        // caller. Errors are only printed, and the callback is not invoked for them.
        result.subscribe({
            tipsFragment?.let { tips ->
                if (tips.isAdded) {
                    tips.dismiss()
                }
            }
            callback.invoke(it)
        }, {
            it.printStackTrace()
        })
    }

    /**
     * Like [requestPermissions], but requests the permissions with requestAnyCombined.
     */
    fun requestPermissionsAny(
        act: Activity,
        permissions: Array<out String>,
        callback: (Permission) -> Unit = {}
    ) {
        val needRequestPermissions = permissions.filter {
            !checkSinglePermission(act, it)
        }
        var tipsFragment: DialogFragment? = null
        if (needRequestPermissions.isNotEmpty()) {
            val tipsMap: HashMap<String, String> = hashMapOf()
            needRequestPermissions.forEach {
                val key = mapName[it]
                val value = mapDescription[key]
                if (key != null && value != null) {
                    tipsMap[key] = value
                }
            }
            if (tipsMap.isNotEmpty()) {
                var tips = ""
                var details = ""
                tipsMap.forEach {
                    tips += "${it.key}、"
                    details += "${it.value}\n"
                }
                val title = "${tips.removeSuffix("、")}权限使用说明"
                tipsFragment = TopTipsDialog.newInstance(title, details)
                if (act is FragmentActivity) {
                    tipsFragment.show(act.supportFragmentManager, "TopTipsDialog")
                }
            }

        }
        // Everything else matches requestPermissions; only this call differs.
        val result =
            RxPermissions(act).requestAnyCombined(*permissions)
        result.subscribe({
            tipsFragment?.let {
                if (it.isAdded) {
                    it.dismiss()
                }
            }
            // Here it is the emitted Permission, since the let block at 198 has already closed.
            callback.invoke(it)
        }, {
            it.printStackTrace()
        })
    }
}
