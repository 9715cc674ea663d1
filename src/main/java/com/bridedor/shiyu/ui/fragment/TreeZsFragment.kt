/*
 * Shows a certificate dialog built from a LoveTreeBean passed in its arguments: two circular
 * avatars, the certificate number and date, and side images ordered by the user's gender. The save
 * button requests the "STORAGE" permission group. If that group is not yet granted, an explanation
 * overlay appears and is hidden 2.5 seconds later. On grant, the content layout is drawn into a
 * bitmap and saved to DCIM under a millisecond-timestamp name; on denial a failure toast is shown.
 */
package com.bridedor.shiyu.ui.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.PermissionUtils
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.LoveTreeBean
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.ExplainUtils
import com.bridedor.shiyu.utils.FileUtils
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

class TreeZsFragment : BaseDialogFragment() {
    companion object {
        fun newInstance(mLoveTreeBean: LoveTreeBean): TreeZsFragment {
            val fragment = TreeZsFragment()
            val bundle = Bundle()
            // The key "mLoveTreeBean" must match the key read back in initViews.
            bundle.putSerializable("mLoveTreeBean", mLoveTreeBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_zs
    }

    override fun initViews() {
        // The non-null cast throws if the argument is absent, so the fragment must be created
        // through newInstance.
        val mLoveTreeBean = arguments?.getSerializable("mLoveTreeBean") as LoveTreeBean

        GlideUtil.loadCircular(requireActivity(),mLoveTreeBean.myHeadPic ,requireView().findViewById(R.id.iv_cert_left))
        GlideUtil.loadCircular(requireActivity(),mLoveTreeBean.otherHeadPic ,requireView().findViewById(R.id.iv_cert_right))
        // A null loveCertDTO makes the safe call yield null, and the string template then shows
        // the text "null".
        requireView().findViewById<TextView>(R.id.tv_zs_number).text = "证书编号 :${mLoveTreeBean.loveCertDTO?.certNo}"
        requireView().findViewById<TextView>(R.id.tv_zs_date).text = "颁发日期 : ${mLoveTreeBean.loveCertDTO?.date}"

        // Male users get the left image on the left; for everyone else the two images are swapped.
        if (SessionUtils.isMale()) {
            requireView().findViewById<ImageView>(R.id.iv_zs_left).setImageResource(R.mipmap.unan_left_user)
            requireView().findViewById<ImageView>(R.id.iv_zs_right).setImageResource(R.mipmap.unan_right_user)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_zs_left).setImageResource(R.mipmap.unan_right_user)
            requireView().findViewById<ImageView>(R.id.iv_zs_right).setImageResource(R.mipmap.unan_left_user)
        }

        requireView().findViewById<ImageView>(R.id.iv_save_zs).onClickNew {
            if (!PermissionUtils.isGranted("STORAGE")) {
                ExplainUtils.showExplainPermission("照片权限使用说明\n用于读取照片，进行上传头像，发布图片以及客服聊天时发送图片的功能\n存储权限使用说明\n用于存储照片，进行分享时保存图片功能")
                // The hide runs in the fragment's lifecycle scope, so it is cancelled if the
                // fragment is destroyed within the 2500 ms.
                this@TreeZsFragment.lifecycleScope.launch {
                    delay(2500)
                    ExplainUtils.hideExplainPermission()
                }
            }
            val callback = object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    //对应界面上显示的 view 进行绘制
                    val bitmap =convertViewToBitmap(requireView().findViewById<ConstraintLayout>(R.id.cl_tree_content))
                    //bitmap 保存到相册
                    FileUtils.saveBitmapToDCIM(
                       bitmap,
                        System.currentTimeMillis()
                            .toString()
                    )
                    ToastUtils.show("保存成功")

                }

                override fun onDenied() {

                    ToastUtils.show("保存失败")
                }
            }
            // The request runs whether or not the overlay was shown; only the callback decides
            // between saving and the failure toast.
            PermissionUtils.permission("STORAGE").callback(callback).request()







        }
    }
    /**
     * The view must already be laid out, because createBitmap throws for a zero width or height.
     * For example, a 1080 by 1920 view at 4 bytes per ARGB_8888 pixel needs 8,294,400 bytes.
     */
    fun convertViewToBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }


    /**
     * Writes the bitmap as JPEG at quality 90 to image/<millis>.jpg under the external cache
     * directory and returns the absolute path, or an empty string on any exception.
     */
    private fun saveBitmapToAlbum2(bitmap: Bitmap): String {
        //准备要保存的文件
        val dirFile = File(requireActivity().externalCacheDir, "image")
        if (!dirFile.exists()) {
            // mkdir creates only this last directory level, not any missing parents.
            dirFile.mkdir()
        }
        val fileName: String =
            System.currentTimeMillis().toString() + ".jpg" //文件名以当前系统时间命名

        val file = File(dirFile, fileName)

        try {
            // The inner finally closes the stream even if compress or flush throws, and the outer
            // catch turns any failure into the empty-string result.
            val out = FileOutputStream(file) //获取文件输出流
            try {
                //compress 方法用于将 Bitmap 压缩为指定格式的图片
                //这里将 bitmap 压缩为 JPG 格式的图片，将此图片输入到输出流中（即写入文件）
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                out.flush()
            } finally {
                //关闭输出流
                out.close()
            }
            return file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }


    }

    /**
     * Same dialog sizing value as TreeUnZsFragment.
     */
    override fun configDialog() {
        setDialogSize(17)
    }


    var mCallback: Callback? = null


    interface Callback {
        fun call()
    }
}
