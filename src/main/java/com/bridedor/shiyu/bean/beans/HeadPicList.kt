package com.bridedor.shiyu.bean.beans

/**
 * Description: Head List
 */
data class HeadPicList(var headPic: String = "", var tag: String = "")
