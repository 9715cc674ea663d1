/*
 * Declares a Serializable class with no fields, so instances carry only their type.
 */
package com.bridedor.shiyu.bean.events

import java.io.Serializable

class ChatRoomRefreshEvent : Serializable
