/*
 * Carries a single required certifyId string, with no default and no value-based equality.
 */
package com.bridedor.shiyu.bean.forms

class AliRealResultForm(
        var certifyId: String
)
