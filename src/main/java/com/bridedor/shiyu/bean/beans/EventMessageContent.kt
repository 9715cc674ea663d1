/*
 * Generic holder for one nullable value of type T, null until assigned.
 */
package com.bridedor.shiyu.bean.beans

class EventMessageContent<T> {

    var context: T? = null
}
