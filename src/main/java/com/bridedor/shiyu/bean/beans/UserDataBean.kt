/*
 * Holds a user's nickname, post count and two text fields, all defaulted so it builds with no
 * arguments.
 */
package com.bridedor.shiyu.bean.beans

data class UserDataBean(/**用户昵称**/
                        var nickName: String = "",
                        /**作品**/
                        var postNum: Long = 0,
                        /**视频作品**/
                        var videoPostNum: String = "",
                        /**热度提醒**/
                        var hotRemind: String = "")
