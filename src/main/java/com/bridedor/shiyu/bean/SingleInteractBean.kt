/*
 * An empty Serializable type with no fields.
 */
package com.bridedor.shiyu.bean

import java.io.Serializable

class SingleInteractBean : Serializable
