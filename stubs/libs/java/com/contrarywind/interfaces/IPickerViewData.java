// Stand-in for Android-PickerView 4.x (com.contrarywind / com.bigkoo.pickerview), not served by any
// registry here: an item that gives the picker the text to show for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
