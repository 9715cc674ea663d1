/*
 * Declares a Serializable class that holds no state of its own.
 */
package com.bridedor.shiyu.bean.events

import java.io.Serializable

class FreshExchangeEvent : Serializable
