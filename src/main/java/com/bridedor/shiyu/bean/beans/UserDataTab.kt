/*
 * Plain holder for a tab's type, name, total count and added count.
 */
package com.bridedor.shiyu.bean.beans

class UserDataTab(var userDataTabType: String = "",
                  var userTabName: String = "",
                  var count: Long = 0,
                  var addCount: Int = 0)
