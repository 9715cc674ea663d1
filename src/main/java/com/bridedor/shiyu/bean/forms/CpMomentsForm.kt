/*
 * Serializable form holding a friend ID and an optional last moment ID, which is null by default.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class CpMomentsForm(var friendId: Long, var lastMomentId: Int? = null): Serializable {}
