/*
 * Plain holder of four strings, each empty until set.
 */
package com.bridedor.shiyu.basic

class AboutsResult(
   var showNotarization : String = "",
   var notarization : String = "",
   var license : String = "",
   var permit : String = "",
)
