// Stand-in for the Android-PickerView library, which no registry serves: an item that names the
// text the picker shows for it.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
