/*
 * Wraps a media picker library behind a storage or camera permission request: each picker mode
 * shows an explanation banner when permissions are missing, requests them, then opens a gallery or
 * camera whose result goes back to the given Activity or Fragment under REQUEST_SELECT_IMAGE. The
 * modes differ only in the permissions they ask for and in builder settings such as single or
 * multiple choice, crop, square ratio, camera entry and compression. The caller handles the result
 * in its own result callback and passes the Intent to getSelectedList to get file paths. The
 * banner from ExplainUtils is shown before a request and hidden in every granted or denied branch.
 */
package com.bridedor.shiyu.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

object PhotoPickerUtils {
    const val photoPermissionExplain =
        "照片权限使用说明\n用于读取照片，进行上传头像，发布图片以及客服聊天时发送图片的功能\n存储权限使用说明\n用于存储照片，进行分享时保存图片功能"

    /**
     * Every mode here, including video and direct capture, uses this same request code, so a
     * result handler cannot tell from the code alone which mode produced a result.
     */
    const val REQUEST_SELECT_IMAGE = 188
    const val MAX_FILTER_IMAGE_SIZE: Int = 1024

    /**
     * Invoked from inside the permission result, before any picker opens; the shown code only ever
     * passes true or false.
     */
    interface PermissionCallBack {
        /**
         * @param isGranted 权限是否全部拿到
         */
        fun callBack(isGranted: Boolean?)
    }

    /**
     * 多图片选择器 模式，当isCamera == true 时，会有相机Camera 选项
     */
    @JvmOverloads
    fun pickerMultiMode(target: Any, maxCount: Int, isCamera: Boolean, callBack: PermissionCallBack? = null) {
        // The banner appears only when at least one of the two permissions is missing; when both
        // are already held it is never shown.
        if (!PermissionUtils.isGranted(PermissionConstants.STORAGE, PermissionConstants.CAMERA)) {
            ExplainUtils.showExplainPermission(photoPermissionExplain)
        }

        PermissionUtils
            .permission(PermissionConstants.STORAGE, PermissionConstants.CAMERA)
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // Reports true before the target type is checked, so a caller that passes
                    // something other than an Activity or Fragment still receives true although no
                    // picker opens.
                    callBack?.callBack(true)
                    ExplainUtils.hideExplainPermission()
                    val selector = if (target is Activity) {
                        PictureSelector.create(target)
                    } else if (target is Fragment) {
                        PictureSelector.create(target)
                    } else {
                        // Leaves onGranted without opening anything; the banner has already been
                        // hidden at this point.
                        return
                    }
                    // maxCount caps the selection; crop and compress are both on, so
                    // getSelectedList's order of compressed, then cropped, then original path
                    // decides which file the caller gets for each item.
                    selector
                        .openGallery(PictureMimeType.ofImage())
                        .imageSpanCount(4)
                        .maxSelectNum(maxCount)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .enableCrop(true)
                        .hideBottomControls(true)
                        .rotateEnabled(false)
                        .showCropGrid(false)
                        .isCamera(isCamera)
                        .compress(true)
                        .forResult(REQUEST_SELECT_IMAGE)
                }

                // Denial also reports false and removes the banner, so the banner does not outlive
                // the request whichever way it ends.
                override fun onDenied() {
                    callBack?.callBack(false)
                    ExplainUtils.hideExplainPermission()
                    ToastUtils.show("无法获取到相机/存储权限，请手动到设置中开启")
                }
            })
            .request()
    }

    /**
     * 头像选择器模式，会开启剪切，选择的是否会返回数据
     */
    fun pickerAvatarMode(act: Context, callBack: PermissionCallBack? = null) {
        if (!PermissionUtils.isGranted(PermissionConstants.STORAGE)) {
            ExplainUtils.showExplainPermission(photoPermissionExplain)
        }

        PermissionUtils.permission(PermissionConstants.STORAGE)
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    ExplainUtils.hideExplainPermission()
                    callBack?.callBack(true)
                    // Only an Activity opens the avatar picker; any other Context passes the
                    // permission step and gets true from the callback, but no picker opens.
                    if (act is Activity) {
                        // Single choice with a 1:1 crop ratio yields a square image, and the
                        // camera entry is always on in this mode.
                        PictureSelector.create(act)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)
                            .enableCrop(true)
                            .hideBottomControls(true)
                            .rotateEnabled(false)
                            .showCropGrid(false)
                            .withAspectRatio(1, 1)
                            .isCamera(true)
                            .compress(true)
                            .forResult(REQUEST_SELECT_IMAGE)
                    }
                }

                override fun onDenied() {
                    ToastUtils.show("无法获取到相机/存储权限，请手动到设置中开启")
                    callBack?.callBack(false)
                    ExplainUtils.hideExplainPermission()
                }
            })
            .request()
    }

    /**
     * 视频选择器模式 只有视频选择
     */
    @JvmOverloads
    fun pickerVideoMode(act: Context, callBack: PermissionCallBack? = null) {
        // Video mode also asks for the camera, matching the camera entry that is enabled in the
        // picker below.
        if (!PermissionUtils.isGranted(PermissionConstants.STORAGE, PermissionConstants.CAMERA)) {
            ExplainUtils.showExplainPermission(photoPermissionExplain)
        }

        PermissionUtils.permission(PermissionConstants.STORAGE, PermissionConstants.CAMERA)
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    callBack?.callBack(true)
                    ExplainUtils.hideExplainPermission()
                    if (act is Activity) {
                        // Compression and cropping are both turned off for video, and a single
                        // file is chosen with preview enabled.
                        PictureSelector.create(act)
                            .openGallery(PictureMimeType.ofVideo())
                            .selectionMode(PictureConfig.SINGLE)
                            .previewVideo(true)
                            .isCamera(true)
                            .compress(false)
                            .enableCrop(false)
                            .forResult(REQUEST_SELECT_IMAGE)
                    }
                }

                override fun onDenied() {
                    callBack?.callBack(false)
                    ExplainUtils.hideExplainPermission()
                    ToastUtils.show("无法获取到相机/存储权限，请手动到设置中开启")
                }
            })
            .request()
    }

    /**
     * 拍照
     */
    fun startCaptureImage(target: Any) {
        // Skips the permission request and banner that the other modes use and goes straight to
        // the camera; a target that is neither an Activity nor a Fragment returns without action.
        val selector = if (target is Activity) {
            PictureSelector.create(target)
        } else if (target is Fragment) {
            PictureSelector.create(target)
        } else {
            return
        }
        selector.openCamera(PictureMimeType.ofImage()).forResult(REQUEST_SELECT_IMAGE)
    }

    /**
     * 多选后的结果获取，获取到选择的绝对路径
     */
    fun getSelectedList(data: Intent?): ArrayList<String> {
        // Each LocalMedia yields exactly one path, in the order the library returns them.
        val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
        val path = ArrayList<String>()
        selectList.forEach {
            // Priority is compressed, then cropped, then original: an item that was cropped and
            // then compressed gives its compressPath, and an item that is neither gives its path.
            path.add(
                if (it.isCompressed) {
                    it.compressPath
                } else if (it.isCut) {
                    it.cutPath
                } else {
                    it.path
                }
            )
        }
        return path
    }

    /**
     * Single image without crop; this mode takes no PermissionCallBack, so on denial the caller
     * gets no signal and only the toast tells the user.
     */
    fun pickerSinglePicMode(target: Any) {
        if (!PermissionUtils.isGranted(PermissionConstants.STORAGE)) {
            ExplainUtils.showExplainPermission(photoPermissionExplain)
        }

        PermissionUtils.permission(PermissionConstants.STORAGE)
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    ExplainUtils.hideExplainPermission()
                    val selector = if (target is Activity) {
                        PictureSelector.create(target)
                    } else if (target is Fragment) {
                        PictureSelector.create(target)
                    } else {
                        return
                    }
                    selector
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .enableCrop(false)
                        .hideBottomControls(true)
                        .rotateEnabled(false)
                        .showCropGrid(false)
                        .isCamera(true)
                        .compress(true)
                        .forResult(REQUEST_SELECT_IMAGE)
                }

                override fun onDenied() {
                    ToastUtils.show("无法获取到相机/存储权限，请手动到设置中开启")
                    ExplainUtils.hideExplainPermission()
                }
            })
            .request()
    }
}
