/*
 * Holds one invite code string, which must be supplied at construction.
 */
package com.bridedor.shiyu.bean.forms

class InviteForm(var inviteCode: String)
