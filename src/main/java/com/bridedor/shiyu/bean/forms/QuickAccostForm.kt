package com.bridedor.shiyu.bean.forms

/**
 * 快速搭讪
 */
class QuickAccostForm(var userIds:String="")
