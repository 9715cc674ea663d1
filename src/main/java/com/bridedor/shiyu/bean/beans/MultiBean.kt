/*
 * Pairs a list item type code with arbitrary content for a multi-type adapter.
 */
package com.bridedor.shiyu.bean.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

class MultiBean(override var itemType: Int, var content:Any) : MultiItemEntity
