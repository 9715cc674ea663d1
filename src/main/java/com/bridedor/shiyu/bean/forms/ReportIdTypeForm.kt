/*
 * Wraps a single report id, stored as an Int, in an object.
 */
package com.bridedor.shiyu.bean.forms

class ReportIdTypeForm(var reportId: Int)
