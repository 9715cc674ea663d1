/*
 * Holds a list of PK history entries plus a hasMore flag, which defaults to false.
 */
package com.bridedor.shiyu.bean.beans

class PKHistory(var hasMore: Boolean = false, var list: ArrayList<PKHistoryBean> = arrayListOf())
