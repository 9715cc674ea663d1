/*
 * Resets the view model's adding flag to false.
 */
package com.bridedor.shiyu.core.viewmodel

// ClearGreetAdding
internal suspend fun GreetViewModel.clearGreetAdding() {
    adding = false
}
