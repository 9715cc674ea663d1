/*
 * Subclass of SessionForm that adds a programId, a nullable userId and a stopAction, each of which
 * must be passed at construction.
 */
package com.bridedor.shiyu.bean.forms

class CloseDownForm(
    var programId: Long,
    var userId: Long?,
    var stopAction: String
):SessionForm()
