/*
 * Pairs one SingleProfession with a mutable list of SingleProfession entries.
 */
package com.bridedor.shiyu.bean.beans

import java.io.Serializable

/**
 * Serializable, so every SingleProfession it holds must be serializable too.
 */
data class EditProfessionBean(
        var profession: SingleProfession = SingleProfession(),
        var data: MutableList<SingleProfession> = arrayListOf()
) : Serializable
