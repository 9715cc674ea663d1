/*
 * Shows the user's quick-reply texts in a list, backed by a GreetViewModel shared at activity
 * scope. Loading starts in lazyLoadData, and each greetTextData emission replaces the adapter's
 * list. A true delete or edit flag fetches the list again. A long press opens a dialog that either
 * deletes the item through the view model or opens GreetTextInputFragment with its id and content.
 * The limit text opens that input fragment empty, but only when checkRealDialog returns true.
 */
package com.bridedor.shiyu.core.ui.greet

import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.bridedor.shiyu.base.BaseLazyFragment
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.beans.QuickReplyBean
import com.bridedor.shiyu.core.adapter.GreetingTextAdapter
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.dialog.GreetTextInputFragment
import com.bridedor.shiyu.core.viewmodel.GreetViewModel
import com.bridedor.shiyu.helper.MixedHelper
import com.bridedor.shiyu.suger.onClickNew

class GreetTextFragment : BaseLazyFragment() {

    companion object {
        fun newInstance() = GreetTextFragment().apply { arguments = Bundle() }
    }

    private val mGreetAdapter: GreetingTextAdapter = GreetingTextAdapter()

    /**
     * activityViewModels gives every fragment of the host activity the same instance, so flags and
     * list data set elsewhere in that activity reach these observers.
     */
    private val mViewModel: GreetViewModel by activityViewModels()

    override fun lazyLoadData() {
        mViewModel.getGreetTextList()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_greet_text
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recycler_greet).apply {
            adapter = mGreetAdapter
        }
        // Shown by the adapter in place of rows while its list is empty.
        mGreetAdapter.setEmptyView(
            MixedHelper.getEmptyView(
                requireContext(),
                "设置快捷回复\n能够有效的提高回复效率哦~",
                false,
                R.mipmap.icon_no_data_greet
            )
        )
        mGreetAdapter.setOnItemLongClickListener { _, _, position ->
            showConfirmDialog(position)
            // Returning true consumes the long press, so it is not handled further as a normal
            // click.
            return@setOnItemLongClickListener true
        }
        // Runs after the adapter is attached, so the first list emission fills a RecyclerView that
        // is already bound.
        initViewModel()
    }

    private fun initViewModel() {
        mViewModel.greetTextData.observe(viewLifecycleOwner) {
            mGreetAdapter.setList(it.list)
        }
        mViewModel.delSuccessFlag.observe(viewLifecycleOwner) {
            // Comparing with true treats both null and false as no change, so only a successful
            // delete reloads the list.
            if (it == true) {
                mViewModel.getGreetTextList()
            }
        }
        mViewModel.editSuccessFlag.observe(viewLifecycleOwner) {
            if (it == true) {
                mViewModel.getGreetTextList()
            }
        }
    }

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        requireView().findViewById<TextView>(R.id.tv_greet_limit).onClickNew {
            if (mViewModel.checkRealDialog()) {
                GreetTextInputFragment.newInstance().show(
                    childFragmentManager,
                    "GreetTextInputFragment"
                )
            }
        }
    }

    /**
     *  确认对话框
     */
    private fun showConfirmDialog(position: Int) {
        val dialog = MyAlertDialog(ActivityUtils.getTopActivity())
        val tips: Spannable =
            Html.fromHtml(getString(R.string.str_greet_confirm_tips, "文字回复")) as Spannable
        dialog.showAlertCustomWithSpannable(
            tips,
            MyAlertDialog.MyDialogCallback(
                {
                    // 删除
                    val item = mGreetAdapter.getItem(position) as QuickReplyBean
                    mViewModel.delGreet(item.replyId)
                },
                {
                    // 编辑
                    val item = mGreetAdapter.getItem(position) as QuickReplyBean

                    // Passing the id and current content opens the input fragment in edit mode for
                    // this reply.
                    GreetTextInputFragment.newInstance(item.replyId, item.content).show(
                        childFragmentManager,
                        "GreetTextInputFragment"
                    )
                }
            ),
            false, "修改",
            false, "删除",
            "温馨提示",
            true, false,
            true,
            false

        )
    }
}
