package com.bridedor.shiyu.bean.forms

/**
 * 申请标签
 */
class TagForm(var tagId :Int) {
}
