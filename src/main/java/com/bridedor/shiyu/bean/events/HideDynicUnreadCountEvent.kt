/*
 * Declares an empty Serializable class with no fields to set.
 */
package com.bridedor.shiyu.bean.events

import java.io.Serializable

class HideDynicUnreadCountEvent :Serializable
