// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), not served by any registry here:
// told the index picked in each of the three lists when the picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
