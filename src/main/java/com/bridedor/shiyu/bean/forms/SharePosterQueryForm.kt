/*
 * Mutable holder for one required applyModule string, with no default.
 */
package com.bridedor.shiyu.bean.forms

class SharePosterQueryForm(
    var applyModule: String
)
