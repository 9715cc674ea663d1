package com.bridedor.shiyu.core.viewmodel

// ClearGreetAdding
context(GreetViewModel)
suspend fun clearGreetAdding() {
    // Resets only adding; editSuccessFlag and loaded data stay as they are.
    adding = false
}
