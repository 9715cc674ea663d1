/*
 * Carries a required mutable Long userId in a Serializable class.
 */
package com.bridedor.shiyu.bean.events

import java.io.Serializable

class LoginSubAccountEvent(var userId: Long) : Serializable
