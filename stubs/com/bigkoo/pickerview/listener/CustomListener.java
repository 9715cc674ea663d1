// Stand-in for PickerView (com.bigkoo.pickerview.listener), not served: hears the caller's layout once inflated, to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
