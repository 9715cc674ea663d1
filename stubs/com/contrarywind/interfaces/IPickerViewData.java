// Stand-in for PickerView (com.contrarywind.interfaces), not served: an item that names the text a picker wheel shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
