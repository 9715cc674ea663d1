/*
 * Pairs a fruit count with a product list that defaults to null.
 */
package com.bridedor.shiyu.bean.beans

data class TreeShopBean(
    var fruitCount: Int = 0,
    var productList: List<ProductList>? = null
)
