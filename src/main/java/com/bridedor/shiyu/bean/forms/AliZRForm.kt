/*
 * Carries a single required metaInfo string, with no default and no value-based equality.
 */
package com.bridedor.shiyu.bean.forms

class AliZRForm(
        var metaInfo: String
)
