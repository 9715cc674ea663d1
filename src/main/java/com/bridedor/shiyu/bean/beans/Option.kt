/*
 * Declares an empty open Serializable class with no members, which subclasses can extend.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

open class Option : Serializable {
}
