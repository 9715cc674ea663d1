/*
 * A nullable program id that defaults to null, plus a required Int level with no default.
 */
package com.bridedor.shiyu.bean.forms

class BuyBirdForm(
    var programId: Long? = null,
    var upgradeLevel :Int
)
