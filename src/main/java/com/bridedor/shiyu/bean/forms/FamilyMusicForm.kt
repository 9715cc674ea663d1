/*
 * Holds a family id and a required music type, with a music name that defaults to an empty string.
 */
package com.bridedor.shiyu.bean.forms

class FamilyMusicForm(var familyId: Long,
                      var musicName: String = "",
                      var musicType: String) {
}
