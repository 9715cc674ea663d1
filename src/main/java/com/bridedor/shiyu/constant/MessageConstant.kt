/*
 * Declares an empty singleton object; it holds no constants.
 */
package com.bridedor.shiyu.constant

object MessageConstant
