/*
 * Serializable state of a love tree: open and invite flags, level and experience counts, two head
 * pictures, an optional certificate, and optional lists of tips, trees and water.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

class LoveTreeBean(
  var isOpen: Boolean = false,
  var existInvite: Boolean = false,
  var mystery: Boolean = false,
  var fruitTime: Long = 0,
  var level: Int = 0,
  var loveCertDTO: LoveCertDTO? = null,
  var myHeadPic: String = "",
  var needExp: Long = 1,
  var rulePic: String = "",
  var nowExp: Long = 0,
  var otherHeadPic: String = "",
  var tips: List<String>? = null,
  var trees: List<Tree>? = null,
  var water: List<Water>? = null,
) : Serializable
