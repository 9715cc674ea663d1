package com.bridedor.shiyu.bean.beans

/**
 * Description:分页的通用类
 */

data class Pagination(var totalCount: Int = 0, var totalPage: Int = 0, var count: Int = 0, var offset: Int = 0)
