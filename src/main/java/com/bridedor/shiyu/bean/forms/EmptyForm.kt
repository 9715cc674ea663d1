/*
 * Declares a form class with no fields or members.
 */
package com.bridedor.shiyu.bean.forms

class EmptyForm
