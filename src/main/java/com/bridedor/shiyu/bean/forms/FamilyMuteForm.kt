/*
 * Pairs a required family id with a required mute string; both properties can be reassigned.
 */
package com.bridedor.shiyu.bean.forms

class FamilyMuteForm(var familyId: Long,
                     var mute: String) {
}
