/*
 * Carries levelId; @JvmOverloads also gives Java callers a no-argument constructor.
 */
package com.bridedor.shiyu.bean.forms

class GetRedDataForm @JvmOverloads constructor(
    /**ID*/
    var levelId: String = ""
)
