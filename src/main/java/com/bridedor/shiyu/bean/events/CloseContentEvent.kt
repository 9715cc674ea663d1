/*
 * Declares a class with no fields whose only information is its own type.
 */
package com.bridedor.shiyu.bean.events

class CloseContentEvent
