/*
 * Shows the model's mCustomerMessageDialog through the activity's support fragment manager under
 * tag "mCustomerMessageDialog", and does nothing when that dialog is null.
 */
package com.bridedor.shiyu.viewmodel

import androidx.appcompat.app.AppCompatActivity

class RegisterMessageProcess(val model:HuanQueViewModel, val currentActivity:AppCompatActivity) {

    fun run() {
        model.mCustomerMessageDialog?.run {
            show(currentActivity.supportFragmentManager,"mCustomerMessageDialog")
        }
    }
}
