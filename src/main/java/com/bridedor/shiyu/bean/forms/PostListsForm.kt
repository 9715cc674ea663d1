/*
 * Carries a paging offset, user id and postType, which defaults to Normal, for listing posts.
 */
package com.bridedor.shiyu.bean.forms

class PostListsForm(
        var offset: Int,
        var userId: Long,
        var postType: String = "Normal"//ChooseFriend：动态广场，Normal:Vip广场，RealPerson:真人广场
)
