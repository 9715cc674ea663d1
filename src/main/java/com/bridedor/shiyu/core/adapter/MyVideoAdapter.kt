/*
 * Shows a user's video posts as cards with a rounded cover and the post text, and opens
 * MyVideoActivity for the tapped card. LoadMoreModule lets the list fetch further pages when it
 * reaches its end.
 */
package com.bridedor.shiyu.core.adapter

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.bean.beans.DynamicItemBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.level.MyVideoActivity
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlideUtil
import java.io.Serializable

class MyVideoAdapter : BaseQuickAdapter<DynamicItemBean, BaseViewHolder>(R.layout.recycler_item_my_video),
    LoadMoreModule{
    override fun convert(holder: BaseViewHolder, item: DynamicItemBean) {
        val ivPic = holder.getView<ImageView>(R.id.iv_pic)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val llCotent = holder.getView<ConstraintLayout>(R.id.ll_content)
        // The cast requires the adapter's context to be an Activity, or binding throws
        // ClassCastException. The cover is drawn with corner value 16.
        GlideUtil.loadCircular(context as Activity, item.videoCover, ivPic, 16)
        tvTitle.text = item.content

        llCotent.onClickNew {
            val intent = Intent(context, MyVideoActivity::class.java)
            // The whole bean is passed under the "data" key. The cast throws unless
            // DynamicItemBean implements Serializable.
            intent.putExtra("data", item as Serializable)
            context.startActivity(intent)
        }

    }
}
