/*
 * Declares an empty Serializable class with no fields or behaviour.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class InitDynicBean : Serializable
