/*
 * Open base class with no members, which subclasses can extend.
 */
package com.bridedor.shiyu.bean.beans

open class BaseParams {
}
