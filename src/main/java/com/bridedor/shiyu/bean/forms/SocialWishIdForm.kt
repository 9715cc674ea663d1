/*
 * Serializable data class whose equality and copy rest on wishCodes, which defaults to empty.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class SocialWishIdForm(
    var wishCodes: String = ""
):Serializable
