/*
 * Adapts a list of items to ViewPager pages, one inflated RecyclerView grid per item. Each page is
 * filled by SendGiftFragment.showViewPagerData from the gifts that giftsOf extracts, along with
 * the bag flag. Created pages are kept in a sparse map, so getViewAt can reach a live grid.
 * getItemPosition always answers POSITION_NONE, so every page is rebuilt when the data changes.
 */
package com.bridedor.shiyu.core.ui.message.fragment

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bridedor.shiyu.bean.beans.GroupInfo
import com.bridedor.shiyu.bean.beans.LiveGiftDto

/**
 * 送礼弹框的分页：每页是一个礼物宫格（layoutId 为 RecyclerView），由 SendGiftFragment.showViewPagerData 填充。
 * 数据变化时所有页重建。
 */
open class GiftGridPagerAdapter<T>(
    private val fragment: SendGiftFragment,
    @LayoutRes private val layoutId: Int,
    private val bag: Boolean,
    private val giftsOf: (T) -> List<LiveGiftDto>
) : PagerAdapter() {

    /**
     * Callers fill this through addItem and clear. After either, they must call
     * notifyDataSetChanged.
     */
    val data: MutableList<T> = ArrayList()

    // 当前已创建的各页宫格
    private val pages = SparseArray<RecyclerView>()

    fun addItem(item: T) {
        data.add(item)
    }

    /**
     * Both the data and the page map are emptied, so getViewAt returns null until pages are
     * instantiated again.
     */
    fun clear() {
        data.clear()
        pages.clear()
    }

    fun getItemAt(position: Int): T? = data.getOrNull(position)

    /**
     * This returns null for pages that were never created or were already destroyed.
     */
    fun getViewAt(position: Int): RecyclerView? = pages[position]

    override fun getCount(): Int = data.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The layout's root must be a RecyclerView, or this cast throws.
        val view = LayoutInflater.from(container.context).inflate(layoutId, container, false) as RecyclerView
        // For bag pages each item is already a gift list. Gift pages take GroupInfo.giftList.
        fragment.showViewPagerData(view, giftsOf(data[position]), bag)
        container.addView(view)
        pages.put(position, view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        // The entry is removed only if it still maps to this view, so a newer page registered at
        // the same position is kept.
        if (pages[position] === obj) pages.remove(position)
    }

    /**
     * POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}

/** 礼物标签页：一页为一组礼物（GroupInfo） */
class ViewPagerAdapter(fragment: SendGiftFragment, @LayoutRes layoutId: Int) :
    GiftGridPagerAdapter<GroupInfo>(fragment, layoutId, false, { it.giftList })
