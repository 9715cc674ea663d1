/*
 * Declares an empty class that carries no error details or fields.
 */
package com.bridedor.shiyu.bean.events

class LoginErrorEvent
