/*
 * Builds each 80dp cell in code, showing either a chosen media item with a delete badge or the
 * trailing add cell. The add cell is the extra position past list.size, and tapping it calls the
 * listener given to the constructor. Item taps and deletes go to the optional OnItemClickListener.
 */
package com.bridedor.shiyu.core.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.onClickNew
import com.bumptech.glide.Glide
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

/**
 * 发布动态的已选图片/视频，末尾是“添加”格：没选内容或所选都是图片且未满时显示。
 * 列表与页面共用同一个 List（setList 传入的引用），删除一项时直接从中移除。
 */
class AddPictureAdapter(
    private val context: Context,
    private val onAddPicClickListener: OnAddPicClickListener
) : RecyclerView.Adapter<AddPictureAdapter.Holder>() {

    interface OnAddPicClickListener {
        fun onAddPicClick()
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, v: View)
        fun onItemDeleteClick(position: Int)
    }

    class Holder(val root: FrameLayout, val image: ImageView, val delete: ImageView) : RecyclerView.ViewHolder(root)

    private var list: MutableList<LocalMedia> = mutableListOf()
    private var maxCount = 9
    private var listener: OnItemClickListener? = null

    fun setList(list: MutableList<LocalMedia>) {
        this.list = list
        notifyDataSetChanged()
    }

    /** 1：用户发布，最多 4 张；其他最多 9 张 */
    fun setUserType(type: Int) {
        maxCount = if (type == 1) 4 else 9
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * The add cell shows when the list is empty, or when it is below maxCount and holds no video.
     * With maxCount 4 and three images it shows; with four images, or with any video, it does not.
     */
    private fun showAdd(): Boolean = list.isEmpty() ||
        (list.size < maxCount && list.none { PictureMimeType.pictureToVideo(it.pictureType) == PictureConfig.TYPE_VIDEO })

    override fun getItemCount(): Int = list.size + if (showAdd()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val root = FrameLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(dp2px(80), dp2px(80)).apply { marginEnd = dp2px(8) }
        }
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        root.addView(image, FrameLayout.LayoutParams(-1, -1))
        val delete = ImageView(context).apply { setImageResource(R.mipmap.icon_close_white_03) }
        root.addView(delete, FrameLayout.LayoutParams(dp2px(18), dp2px(18), Gravity.TOP or Gravity.END))
        return Holder(root, image, delete)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Positions past the data are the add cell. The badge is hidden and the click handler is
        // replaced because holders are recycled.
        if (position >= list.size) {
            holder.image.setImageResource(R.mipmap.icon_image_add)
            holder.delete.visibility = View.GONE
            holder.root.onClickNew { onAddPicClickListener.onAddPicClick() }
            return
        }
        val media = list[position]
        // Prefers the compressed path, then the cropped path, skipping null or empty ones, before
        // falling back to the original path.
        val path = media.compressPath?.takeIf { it.isNotEmpty() } ?: media.cutPath?.takeIf { it.isNotEmpty() } ?: media.path
        Glide.with(holder.image).load(path).into(holder.image)
        holder.delete.visibility = View.VISIBLE
        holder.delete.onClickNew {
            // The position is read at click time because the bound position goes stale after
            // removals. The bounds check ignores a holder that is no longer bound.
            val index = holder.bindingAdapterPosition
            if (index in list.indices) {
                list.removeAt(index)
                // A full refresh is needed because a removal shifts every later position and can
                // make the add cell reappear.
                notifyDataSetChanged()
                listener?.onItemDeleteClick(index)
            }
        }
        holder.root.onClickNew { listener?.onItemClick(holder.bindingAdapterPosition, it) }
    }
}
