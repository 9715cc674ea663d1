/*
 * SessionForm subclass that pairs a program id with a sort order, both required.
 */
package com.bridedor.shiyu.bean.forms

class RecommendForm(var programId: Long, var sortOrder: Long) : SessionForm()
