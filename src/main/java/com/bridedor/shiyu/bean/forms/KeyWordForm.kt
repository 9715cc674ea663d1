/*
 * Holds a single search key string, which defaults to empty.
 */
package com.bridedor.shiyu.bean.forms

class KeyWordForm(var searchKey:String = "")
