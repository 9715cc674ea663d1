/*
 * Circle group filters, one for all posts and one for selected posts.
 */
package com.bridedor.shiyu.constant

object CircleGroupType {
    //所有动态
    const val Circle_All = "Circle_All"
    //精选动态
    const val Circle_Choose = "Circle_Choose"
}
