/*
 * Requires an upgrade id, while the program id is optional and defaults to null.
 */
package com.bridedor.shiyu.bean.forms

class RecycleBirdForm(var programId: Long? = null, var upgradeId: Long)
