package com.qualador.iswarmelder.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：digits with at most one decimal point and two decimals, no leading zeros ("0.5" is
 * fine, "05" is not).
 */
public class CashierInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Deleting is always allowed.
        if (start == end) {
            return null;
        }
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return result.matches("(0|[1-9]\\d*)(\\.\\d{0,2})?") ? null : "";
    }
}
