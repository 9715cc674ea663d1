/*
 * Declares an empty class with no fields or constructor arguments.
 */
package com.bridedor.shiyu.bean.events

class MessageBlockEvent
