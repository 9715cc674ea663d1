/*
 * Declares a Serializable class with no fields, identified only by its type.
 */
package com.bridedor.shiyu.bean.events

import java.io.Serializable

class HideFloatingEvent : Serializable
