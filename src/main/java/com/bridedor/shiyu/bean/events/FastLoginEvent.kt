/*
 * Declares a Serializable class with no fields and no constructor parameters.
 */
package com.bridedor.shiyu.bean.events

import java.io.Serializable

class FastLoginEvent : Serializable
