/*
 * Binds home feature entries into fixed-width cells: each new view holder takes its width from the
 * owning fragment, and each bind sets the titles, their colors and the picture.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.HomeFeatureBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.utils.GlobalUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 老年版首页分类项 Adapter。
 *
 * 图片通过 suger [loadImage] 扩展加载。
 */
internal class HomeEldCategoryAdapter(
    private val fragment: HomeEldFragment,
    @param:LayoutRes layoutResId: Int,
) : BaseQuickAdapter<HomeFeatureBean, BaseViewHolder>(layoutResId) {
    /**
     * Width is applied once, when a holder is created and not on bind, so a later change to
     * fragment.itemWidth only affects holders created afterward.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder = super.onCreateDefViewHolder(parent, viewType)
        // getViewOrNull lets a layout without ll_feature pass through and keep its own width.
        viewHolder.getViewOrNull<ConstraintLayout>(R.id.ll_feature)?.layoutParams?.width = fragment.itemWidth
        return viewHolder
    }

    override fun convert(holder: BaseViewHolder, item: HomeFeatureBean) {
        // Title and subtitle text and colors are set in one chain; the raw color values from the
        // bean are converted by GlobalUtils.formatColor first.
        holder
            .setText(R.id.tv_title, item.title)
            .setText(R.id.tv_sub_title, item.subTitle)
            .setTextColor(R.id.tv_title, GlobalUtils.formatColor(item.titleColor))
            .setTextColor(R.id.tv_sub_title, GlobalUtils.formatColor(item.subTitleColor))
        holder.getView<SimpleDraweeView>(R.id.sdv_pic).loadImage(item.dynamicUrl, 77f, 90f)
    }
}
