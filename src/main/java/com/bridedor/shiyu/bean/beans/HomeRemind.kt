/*
 * Home reminder flags plus a picture list, defaulting to empty and false.
 */
package com.bridedor.shiyu.bean.beans

data class HomeRemind(var coverRemind : Boolean = false,
                      var picList:List<String> = emptyList(),
                      var tagRemind : Boolean = false)
