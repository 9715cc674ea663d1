/*
 * Declares an empty class with only the implicit no-argument constructor.
 */
package com.bridedor.shiyu.bean.events

class DismissDialog
