/*
 * Declares an empty Serializable class that carries no unread count value.
 */
package com.bridedor.shiyu.bean.events

import java.io.Serializable

class DynicUnreadCountEvent :Serializable
