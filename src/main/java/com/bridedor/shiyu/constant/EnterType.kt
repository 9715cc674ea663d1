/*
 * Entry source tags; the values are capitalised words unlike the upper-case constant names.
 */
package com.bridedor.shiyu.constant

object EnterType {
    //技能页进入 => 上麦
     const val SKILL = "Skill"
     const val MINI = "Mini"
}
