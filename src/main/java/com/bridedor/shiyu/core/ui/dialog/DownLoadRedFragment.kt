/*
 * Shows a centered reward dialog for another app. It reads one DownloadData from its arguments,
 * fills the logo, points and step texts from it, and hands the URL and package name to a
 * DownLoadService found through ARouter when the download button is tapped. Use newInstance so the
 * "reddata" key that initViews reads is present; without it the data is null and the button only
 * shows the error toast.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.CheckVersionResult2
import com.bridedor.shiyu.bean.beans.DownloadData
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.interfaces.routerservice.DownLoadService
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.ToastUtils

class DownLoadRedFragment : BaseDialogFragment() {

    /**
     * Looked up by route path on first use. The safe cast leaves it null if the route yields no
     * DownLoadService, and then a valid download click just dismisses the dialog.
     */
    private val wxService: DownLoadService? by lazy {
        ARouter.getInstance().build("/app/service/DownLoadService").navigation() as? DownLoadService
    }

    companion object {
        fun newInstance(mDownloadData: DownloadData? = null): DownLoadRedFragment {
            val args = Bundle()
            val fragment = DownLoadRedFragment()
            args.putParcelable("reddata", mDownloadData)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_download_red

    override fun initViews() {
        val data: DownloadData? = arguments?.getParcelable("reddata")
        // The logo is loaded only when appLogo is non-null; otherwise the image view is left
        // untouched.
        data?.appLogo?.let { requireActivity().let { it1 -> GlideUtil.load(it1, it, requireView().findViewById(R.id.iv_fun_1)) } }
        requireView().findViewById<TextView>(R.id.tv_fun_3).text = "领${data?.money}积分"
        requireView().findViewById<TextView>(R.id.tv_down_content).text =
            "1.下载【${data?.appName}】app并注册账号 \n2.在她秘app完成真人认证和实名认证 \n3.登录${CommonInit.instance.context.getString(com.bridedor.shiyu.common.R.string.app_name)}app，获得${data?.money}积分红包"
        requireView().findViewById<TextView>(R.id.tv_login).text = "下载${data?.appName}app"
        requireView().findViewById<ImageView>(R.id.iv_god_close).onClickNew {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_login).onClickNew {
            // isNullOrEmpty covers both a missing DownloadData and a blank URL, so the dialog
            // stays open and only the toast appears.
            if (data?.downloadUrl.isNullOrEmpty()) {
                ToastUtils.show("下载地址有误")
                return@onClickNew
            }
            // Dismissed before the service call, so the dialog closes regardless of what the
            // service then does.
            dismiss()
            val checkResult = CheckVersionResult2()
            checkResult.installUrl = data?.downloadUrl
            data?.downloadUrl?.let {
                wxService?.downLoadAuth(
                    requireActivity(),
                    it,
                    data?.appPackage.toString()
                )
            }

        }

    }

    override fun configDialog() {
        setDialogSize(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}
