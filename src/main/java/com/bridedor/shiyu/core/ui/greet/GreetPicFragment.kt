/*
 * Shows the user's picture quick replies and lets them add or replace one by picking a photo and
 * uploading it. GreetViewModel is shared with the host activity; its greetPicData sets the add
 * button's counter, its enabled state and the header tip. The add button sets mCfgId to 0 and
 * opens the photo picker. onActivityResult then hands the picked files to startUploadImages, which
 * uploads them to OSS and passes the first returned result to greetUpdate when mCfgId is positive,
 * or to greetAdd otherwise.
 */
package com.bridedor.shiyu.core.ui.greet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.bridedor.shiyu.base.BaseLazyFragment
import com.bridedor.shiyu.base.dialog.LoadingDialog
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.beans.GreetPicInfoBean
import com.bridedor.shiyu.bean.beans.SingleGreet
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.GreetingPicAdapter
import com.bridedor.shiyu.core.viewmodel.GreetViewModel
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.manager.aliyunoss.OssUpLoadManager
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.ui.image.ImageActivity
import com.bridedor.shiyu.utils.PhotoPickerUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.ToastUtils

class GreetPicFragment : BaseLazyFragment() {


    private val mGreetAdapter = GreetingPicAdapter()
    /**
     * Chooses between update and add once an upload succeeds: a positive value is sent to
     * greetUpdate as the id, and 0 means add.
     */
    private var mCfgId = 0
    /**
     * Lazy, so requireContext runs only on first use, once the fragment is attached.
     */
    private val mLoadingDialog by lazy { LoadingDialog(requireContext()) }

    /**
     * Scoped to the activity, so this fragment shares one GreetViewModel instance with the
     * activity.
     */
    private val mViewModel: GreetViewModel by activityViewModels()
    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_greet_pic
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recycler_greet)
            .adapter = mGreetAdapter
        mGreetAdapter.setEmptyView(
            MixedHelper.getEmptyView(
                requireContext(),
                "设置快捷回复\n能够有效的提高回复效率哦~", false, R.mipmap.icon_no_data_greet
            )
        )
        // Returning true marks the long press as handled after the edit and delete dialog is
        // shown.
        mGreetAdapter.setOnItemLongClickListener { _, _, position ->
            showConfirmDialog(position)
            true
        }
        mGreetAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItemOrNull(position)
            // Only SingleGreet items open the viewer; cfgValue is turned into a full OSS image URL
            // and shown as the only image, at index 0.
            if (bean is SingleGreet) {
                ImageActivity.start(
                    requireActivity(),
                    0,
                    arrayListOf(StringHelper.getOssImgUrl(bean.cfgValue)),
                    SessionUtils.getUserId()
                )
            }

        }

        initViewModel()
    }

    private fun initViewModel() {
        mViewModel.greetPicData.observe(viewLifecycleOwner) { bean ->
            if (null != bean) {
                requireView().findViewById<TextView>(R.id.tv_greet_limit)
                    .setText("添加图片回复${bean.have}/${bean.total}")
                requireView().findViewById<TextView>(R.id.tv_header_tips)
                    .visibility = if (bean.list.isNotEmpty()) View.VISIBLE else View.GONE

                // For example, have 3 and total 3 disables the button, while have 2 and total 3
                // leaves it enabled.
                requireView().findViewById<TextView>(R.id.tv_greet_limit).isEnabled =
                    bean.have < bean.total
                // The tip depends on whether any item has status "Pass"; return@observe skips the
                // fallback text set below.
                bean.list.firstOrNull { it.status == "Pass" }?.let {
                    requireView().findViewById<TextView>(R.id.tv_header_tips)
                        .text = "使用快捷回复能有效提高聊天效率"
                    return@observe
                }
                requireView().findViewById<TextView>(R.id.tv_header_tips)
                    .text = "消息审核通过后才可以使用"
            }
        }
        mViewModel.delSuccessFlag.observe(viewLifecycleOwner) {
            if (it == true) {
            }
        }
        mViewModel.editSuccessFlag.observe(viewLifecycleOwner) {
            if (it == true) {
            }
        }
    }

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        requireView().findViewById<TextView>(R.id.tv_greet_limit).onClickNew {
            // The picker opens only when checkRealDialog returns true, and mCfgId is cleared first
            // so the upload is treated as an add.
            if (mViewModel.checkRealDialog()) {
                mCfgId = 0
                PhotoPickerUtils.pickerMultiMode(this, 1, true)
            }
        }
    }

    private fun showConfirmDialog(position: Int) {
        val dialog = MyAlertDialog((ActivityUtils.getTopActivity()))
        dialog.showAlertCustomWithSpannable(
            Html.fromHtml(getString(R.string.str_greet_confirm_tips, "图片回复")) as Spannable,
            MyAlertDialog.MyDialogCallback(
                {
                    val bean = mGreetAdapter.getItem(position) as GreetPicInfoBean
                }, {
                    val bean = mGreetAdapter.getItem(position) as GreetPicInfoBean
                    // Reopens the picker without touching mCfgId, so the upload path uses whatever
                    // value mCfgId holds at that moment.
                    PhotoPickerUtils.pickerMultiMode(this, 1, true)
                }
            ),
            false, "修改", false, "删除", "温馨提示", true, false, true
        )
    }

    override fun lazyLoadData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks return a result code other than RESULT_OK and are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PhotoPickerUtils.REQUEST_SELECT_IMAGE -> { //上传图片
                    val selectList = PhotoPickerUtils.getSelectedList(data)
                    startUploadImages(selectList)
                }
            }
        }
    }

    /**
     * An empty list does nothing and shows no dialog. When the upload reports code 1, only the
     * first result is used, even if several files were uploaded. The loading dialog is dismissed
     * before the view model call. Any other code shows a toast and closes the dialog.
     */
    private fun startUploadImages(selectList: List<String>) {
        try {
            if (selectList.isNotEmpty()) {
                if (!mLoadingDialog.isShowing) {
                    mLoadingDialog.showDialog()
                }
                OssUpLoadManager.uploadFiles(selectList, "usr/greet") { code, result ->
                    if (code == 1) {
                        result?.firstOrNull()?.let {
                            if (mLoadingDialog.isShowing) {
                                mLoadingDialog.dismiss()
                            }
                            if (mCfgId > 0) {
                                mViewModel.greetUpdate(mCfgId, it)
                            } else {
                                mViewModel.greetAdd("Pic", it)
                            }
                        }
                    } else {
                        ToastUtils.show("上传失败，请稍后重试")
                        if (mLoadingDialog.isShowing) {
                            mLoadingDialog.dismiss()
                        }
                    }
                }
            }
        } catch (exp: java.lang.Exception) {
            exp.printStackTrace()
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle.
         */
        fun newInstance() = GreetPicFragment().apply {
            arguments = Bundle()
        }
    }
}
