/*
 * Holds a required family id plus a mic number and onType, which both default to null.
 */
package com.bridedor.shiyu.bean.forms

class FamilyMicForm(var familyId: Long,
                    var micNo: Int? = null,
                    var onType: String? = null)
