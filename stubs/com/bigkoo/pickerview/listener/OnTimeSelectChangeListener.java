// Stand-in for PickerView (com.bigkoo.pickerview.listener), not served: hears each date the wheels move to.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
