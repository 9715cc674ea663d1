/*
 * Calls lazyLoadData at most once per view: tryLoad runs from onResume and from becoming unhidden,
 * and fires only while resumed and not hidden. onDestroyView clears the flag, so a recreated view
 * loads again.
 */
package com.bridedor.shiyu.base

/**
 * 懒加载 Fragment：视图创建后第一次对用户可见（resumed 且未隐藏）时调用一次 lazyLoadData()。
 */
abstract class BaseLazyFragment : BaseFragment() {

    private var loaded = false

    abstract fun lazyLoadData()

    private fun tryLoad() {
        if (!loaded && isResumed && !isHidden) {
            // Set before the call, so a tryLoad reached during lazyLoadData does nothing.
            loaded = true
            lazyLoadData()
        }
    }

    override fun onResume() {
        super.onResume()
        tryLoad()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) tryLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loaded = false
    }
}
