/*
 * Wraps a read-only Boolean result that is supplied when the instance is created.
 */
package com.bridedor.shiyu.bean.events

class LoginEvent(val result: Boolean)
