/*
 * Three states for a collapsing toolbar: expanded, collapsed and in between.
 */
package com.bridedor.shiyu.bean.beans

enum class CollapsingToolbarLayoutState {
    /** 展开的第1中状态  */
    EXPANDED,
    /** 折叠的第2中状态  */
    COLLAPSED, /** 中间状态  */
    INTERNEDIATE
}
