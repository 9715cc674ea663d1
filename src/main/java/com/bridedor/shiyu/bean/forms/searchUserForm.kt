/*
 * Holds the customer ID to search for, a mutable string that starts empty.
 */
package com.bridedor.shiyu.bean.forms

class searchUserForm {
    /**
     * 查看客户ID
     */
    var targetUserId:String = ""

}
