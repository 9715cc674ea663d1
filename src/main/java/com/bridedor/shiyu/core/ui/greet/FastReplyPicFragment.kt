/*
 * Shows the user's saved quick-reply pictures in a three-column grid and lets them add, delete or
 * pick one. It shares GreetViewModel with the host activity, so list data, the chosen picture and
 * the dismiss signal pass through that shared state. lazyLoadData starts the first fetch. Adding
 * opens the photo picker, uploads the result in onActivityResult, then asks the view model to add
 * it. Successful deletes and edits trigger a refetch, which redraws the grid or the empty state.
 */
package com.bridedor.shiyu.core.ui.greet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.base.BaseLazyFragment
import com.bridedor.shiyu.base.dialog.LoadingDialog
import com.bridedor.shiyu.bean.beans.GreetPicInfoBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.GreetingPicAdapter
import com.bridedor.shiyu.core.viewmodel.GreetViewModel
import com.bridedor.shiyu.manager.aliyunoss.OssUpLoadManager
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onAdapterChildClickNew
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.PhotoPickerUtils
import com.bridedor.shiyu.utils.ToastUtils

class FastReplyPicFragment : BaseLazyFragment() {
    private var mCfgId = 0

    /**
     * Scoped to the activity, so the chosen picture and the flags set here are seen by whatever
     * else uses the same activity view model.
     */
    val mViewModel: GreetViewModel by activityViewModels()

    val mAdapter =
            GreetingPicAdapter()
    /**
     * Lazy, so requireContext is only called when an upload first needs the dialog, after the
     * fragment is attached.
     */
    private val mLoadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_fastpicreplylist
    }

    /**
     * The list observer is registered before any fetch can finish, so the first result is not
     * missed.
     */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        initViewModel()
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(
                requireContext(),
                3
        )
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        requireView().findViewById<TextView>(R.id.tv_empty).text = "添加常用图片，可快捷一键发送"
        requireView().findViewById<TextView>(R.id.tv_emptyaction).text = "添加常用图片"
        // Each successful delete reloads the whole list, not just the removed cell.
        mViewModel.delSuccessFlag.observe(viewLifecycleOwner) {
            mViewModel.getGreetPicList()
        }
    }

    /**
     * 模拟点击添加
     */
    fun setClick() {
        // Fires the listener set in initEvents, so the view must already exist; requireView throws
        // otherwise.
        requireView().findViewById<TextView>(R.id.tv_emptyaction).performClick()
    }

    override fun initEvents(rootView: View) {
        requireView().findViewById<TextView>(R.id.tv_emptyaction)
                .onClickNew {
                    // The picker's result comes back through onActivityResult with
                    // REQUEST_SELECT_IMAGE.
                    PhotoPickerUtils.pickerMultiMode(this,1,true)
                }

        mAdapter.onAdapterChildClickNew { adapter, view, position ->
            if (view.id == R.id.iv_greet_delete) {
                try {
                    // The cast throws if the item is null or of another type; the catch below then
                    // drops the delete without notice.
                    val item = adapter?.getItem(position) as GreetPicInfoBean
                    mViewModel.delNewGreet(item.picId)
                } catch (e: Exception) {

                }
            } else if (view.id == R.id.iv_greet_pic) {
                // getItemOrNull returns null for a position outside the data, which ends the
                // handler instead of throwing.
                val item = mAdapter.getItemOrNull(position) ?: return@onAdapterChildClickNew
                // Publishes the tapped picture and sets the dismiss flag, in that order, on the
                // shared view model.
                mViewModel.fastReplyNewPicData.value = item
                mViewModel.editDismissFlag.value = true;
            }
        }

        mViewModel.editNewSuccessFlag.observe(viewLifecycleOwner) {
            mViewModel.getGreetPicList()
        }
    }

    override fun lazyLoadData() {
        mViewModel.getGreetPicList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results for other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoPickerUtils.REQUEST_SELECT_IMAGE) {
                startUploadImages(PhotoPickerUtils.getSelectedList(data))
            }
        }
    }

    private fun initViewModel() {
        mViewModel.greetFastPicData.observe(viewLifecycleOwner) {
            // The empty check reads the adapter after setList, so it reflects the data just
            // received.
            mAdapter.setList(it.data)
            if (mAdapter.data.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_bom_tips).hide()
                requireView().findViewById<Group>(R.id.group_content).hide()
                requireView().findViewById<Group>(R.id.group_empty).show()
            } else {
                requireView().findViewById<TextView>(R.id.tv_bom_tips).show()
                requireView().findViewById<Group>(R.id.group_empty).hide()
                requireView().findViewById<Group>(R.id.group_content).show()
            }
        }
    }

    private fun startUploadImages(selectList: List<String>) {
        try {
            // An empty selection shows no dialog and starts no upload.
            if (selectList.isNotEmpty()) {
                if (!mLoadingDialog.isShowing) {
                    mLoadingDialog.showDialog()
                }

                OssUpLoadManager.uploadFiles(
                        selectList,
                        "usr/greet"
                ) { isSuccess: Int, files1: List<String>? ->
                    if (isSuccess == 1) {
                        files1?.firstOrNull()?.let {
                            if (mLoadingDialog.isShowing) {
                                mLoadingDialog.dismiss()
                            }
                            mViewModel.greetNewAdd("Pic", it)
                        }
                    } else {
                        ToastUtils.show("上传失败，请稍后重试")
                        if (mLoadingDialog.isShowing) {
                            mLoadingDialog.dismiss()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
