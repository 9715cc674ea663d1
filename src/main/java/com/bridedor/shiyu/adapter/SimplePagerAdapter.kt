/*
 * Keeps a list of items and a cache of inflated item views keyed by page position. instantiateItem
 * reuses the cached view for a position or inflates itemLayoutId, then has the subclass's
 * renderItem fill it with that position's item before adding it to the pager. destroyItem leaves
 * views in place, so instantiateItem detaches a view before adding it again.
 */
package com.bridedor.shiyu.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import java.util.ArrayList

/**
 * 类描述: 简单的分页的适配器
 */
abstract class SimplePagerAdapter<DATA, VIEW : View>(private val itemLayoutId: Int) : PagerAdapter() {

    private val datas: ArrayList<DATA> = arrayListOf()
    /**
     * Returns the same list object as datas, so edits made through it change getCount without any
     * notify call.
     */
    val data: ArrayList<DATA>
        get() = datas

    private var layoutInflater: LayoutInflater? = null
    /**
     * Views are put here only in instantiateItem, and nothing in this class removes them, so
     * clearing the data does not empty this cache.
     */
    private val views: SparseArray<VIEW> = SparseArray()

    fun getItemAt(position: Int) = datas[position]

    /**
     * SparseArray returns null for a position that has not been instantiated yet.
     */
    fun getViewAt(position: Int) = views[position]

    /**
     * 清空数据源
     *
     * @param notify 是否通知数据源已经改变
     */
    fun clear(notify: Boolean = false) {
        datas.clear()
        if (notify) notifyDataSetChanged()
    }

    override fun getCount() = datas.size
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    /**
     * The items are first appended to the caller's list, and then the whole list is added: with
     * list [a] and items b, c, the data gains a, b, c, and the caller's list also ends up holding
     * all three.
     */
    fun addAndNotify(list: MutableCollection<DATA> = arrayListOf(), vararg items: DATA) {
        this.datas.run {
            items.forEach { list.add(it) }
            this.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun addItem(data: DATA, isNotifyDateSetChanged: Boolean = false) {
        this.datas.add(data)
        if (isNotifyDateSetChanged) notifyDataSetChanged()
    }

    /**
     * 呈现一个条目的数据
     */
    protected abstract fun renderItem(view: VIEW, itemAt: DATA)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position] ?: run {
            // The inflater is created from the first container's context and reused after that.
            if (layoutInflater == null) layoutInflater = LayoutInflater.from(container.context)
            (layoutInflater!!.inflate(itemLayoutId, null) as VIEW).also { views.put(position, it) }
        }
        //一定要先把子View从父窗口中移除,否则容易出现显示异常:(
        if (container == view.parent) container.removeView(view)
        // This runs on every instantiation, so a cached view is filled again with the current
        // item.
        renderItem(view, getItemAt(position))
        container.addView(view)
        return view
    }

    /**
     * The view stays in the container and in the cache, which is why instantiateItem removes it
     * before adding it back.
     */
    override fun destroyItem(container: ViewGroup, position: Int, childItem: Any) {

    }

}
