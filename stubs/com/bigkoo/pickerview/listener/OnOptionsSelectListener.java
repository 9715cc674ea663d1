// Stand-in for PickerView (com.bigkoo.pickerview.listener), not served: hears the chosen index of each option wheel.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
