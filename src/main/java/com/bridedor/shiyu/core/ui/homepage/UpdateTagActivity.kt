/*
 * Shows every tag grouped by type in a flex layout, lets the user pick up to maxSelCount of them,
 * and sends the chosen ids through UpdateTagViewModel. Observers are registered before queryAllTag
 * so that the first result and load state are caught. Each SingleTag's select string records
 * whether it is chosen, while selCount is a separate counter that the click handler keeps in step.
 * A true successFlag after updateTag closes the screen.
 */
package com.bridedor.shiyu.core.ui.homepage

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.bean.beans.SingleTag
import com.bridedor.shiyu.bean.beans.TagListBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.adapter.UpdateTagAdapter
import com.bridedor.shiyu.core.viewmodel.UpdateTagViewModel
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.widgets.layoutmanager.MyFlexBoxLayoutManager
import kotlinx.android.synthetic.main.act_update_tag.*

class UpdateTagActivity : BaseActivity() {

    private val viewModel: UpdateTagViewModel by viewModels()
    private val mAdapter = UpdateTagAdapter()

    override fun getLayoutId(): Int = R.layout.act_update_tag

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        initViewModel()

        viewModel.queryAllTag()
    }

    override fun initEvents(rootView: View) {
        ivback.onClickNew {
            finish()
        }

        tv_save.onClickNew {
            val tagIds = mutableListOf<Int>()
            // Reads select from the same SingleTag objects the adapter toggles, because
            // showViewByData adds those objects to the adapter list. Header rows are not in any
            // tagList, so they never contribute an id.
            viewModel.tagBean.value?.typeList?.forEach { bean ->
                bean.tagList.forEach {
                    if (it.select == "True") {
                        tagIds.add(it.tagId)
                    }
                }
            }
            viewModel.updateTag(tagIds)
        }
    }

    private fun initViewModel() {
        viewModel.tagBean.observe(this) {
            it?.let {
                showViewByData(it)
            }
        }

        viewModel.loadState.observe(this, {
            when (it?.state) {
                NetStateType.LOADING -> {
                    state_pager_view.showLoading()
                }

                NetStateType.SUCCESS -> {
                    state_pager_view.showSuccess()
                }

                NetStateType.NETWORK_ERROR -> {
                    ToastUtils.show("网络异常")
                    // Retry reruns the same query; any other state leaves the pager view as it is.
                    state_pager_view.showError(onRetry = {
                        viewModel.queryAllTag()
                    })
                }
                else -> {

                }
            }
        })

        viewModel.successFlag.observe(this) {
            if (it == true) {
                finish()
            }
        }
    }

    private fun initRecyclerView() {
        recycler_view.layoutManager = MyFlexBoxLayoutManager(this)
        recycler_view.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val itemData = adapter.getItemOrNull(position) as? SingleTag ?: return@setOnItemClickListener
            // Header rows built in showViewByData carry localTitle "True" and cannot be selected.
            if (itemData.localTitle == "True") return@setOnItemClickListener

            if (itemData.select == "True") {
                itemData.select = "False"
                mAdapter.notifyItemChanged(position)
                viewModel.selCount = viewModel.selCount - 1
                showSelCount()
            } else {
                // With maxSelCount 5 and selCount 5, a sixth tap only shows the toast and leaves
                // the tag unselected; the deselect branch has no limit check.
                if (viewModel.selCount >= viewModel.maxSelCount) {
                    ToastUtils.show("最多可选择${viewModel.maxSelCount}个标签")
                } else {
                    itemData.select = "True"
                    mAdapter.notifyItemChanged(position)
                    viewModel.selCount = viewModel.selCount + 1
                    showSelCount()
                }
            }
        }
    }

    private fun showViewByData(data: TagListBean) {
        // Shows the view model's selCount as it stands; nothing here recounts the selected tags
        // from the data.
        showSelCount()

        val singTagList = mutableListOf<SingleTag>()
        data.typeList.forEach {
            // Flattens the groups into one list. For example, type A with 2 tags and type B with 3
            // tags give 7 rows: header A, its 2 tags, header B, its 3 tags.
            val titleTag = SingleTag(localTitle = "True", name = it.typeName)
            singTagList.add(titleTag)
            singTagList.addAll(it.tagList)
        }
        mAdapter.setNewInstance(singTagList)

    }

    private fun showSelCount() {
        tv_sel_count.text = "已选 ${viewModel.selCount}/${viewModel.maxSelCount}"
    }

}
