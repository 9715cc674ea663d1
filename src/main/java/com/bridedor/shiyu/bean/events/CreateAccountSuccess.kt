/*
 * Declares a Serializable class with no fields, told apart only by its type.
 */
package com.bridedor.shiyu.bean.events

import java.io.Serializable

class CreateAccountSuccess : Serializable
