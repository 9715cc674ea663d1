/*
 * Serializable follow, stranger and toastMsg fields; as a plain class, not a data class, equality
 * is by reference.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class FollowBean(var follow:String="",var stranger:Boolean=false,var toastMsg:String="") : Serializable
