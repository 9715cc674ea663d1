/*
 * Holds a single nullable id, null unless one is passed at construction.
 */
package com.bridedor.shiyu.bean.forms

class WaterForm(var hisId : Long?=null)
