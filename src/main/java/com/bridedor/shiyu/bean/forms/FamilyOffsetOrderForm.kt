/*
 * Holds a family id, an integer offset and an order type string, all required.
 */
package com.bridedor.shiyu.bean.forms

class FamilyOffsetOrderForm(var familyId: Long,
                            var offset: Int,
                            var orderType: String)
