/*
 * Holds one history entry, a start time stored as a string, with its participators.
 */
package com.bridedor.shiyu.bean.beans

class PKHistoryBean(var startTime: String = "", var participators: ArrayList<Participator> = arrayListOf())
