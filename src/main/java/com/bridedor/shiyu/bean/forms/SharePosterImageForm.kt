/*
 * Mutable holder for a single required, non-null programId.
 */
package com.bridedor.shiyu.bean.forms

class SharePosterImageForm(
    var programId: Long
)
