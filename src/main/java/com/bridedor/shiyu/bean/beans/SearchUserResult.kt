/*
 * Plain data holder for a user's id, nickname and head picture, all empty by default.
 */
package com.bridedor.shiyu.bean.beans

data class SearchUserResult(var userId: String = "", var nickname: String = "", var headPic: String = "")
