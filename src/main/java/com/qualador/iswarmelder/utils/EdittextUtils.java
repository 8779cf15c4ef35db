package com.qualador.iswarmelder.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.Arrays;

/**
 * Input filters for text fields. Each call adds its filter to those the field already has, so
 * both can be set on one field.
 */
public class EdittextUtils {

    /**
     * 禁止在输入框中输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        addFilter(editText, new DropFilter() {
            @Override
            boolean keep(char c) {
                return !Character.isWhitespace(c);
            }
        });
    }

    /**
     * 禁止在输入框中输入特殊字符和空格: only letters (Chinese included) and digits are kept.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        addFilter(editText, new DropFilter() {
            @Override
            boolean keep(char c) {
                return Character.isLetterOrDigit(c);
            }
        });
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }

    /**
     * Removes the refused characters from typed or pasted text; returns null (keep the text as
     * it is) when nothing is refused.
     */
    private abstract static class DropFilter implements InputFilter {

        abstract boolean keep(char c);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (keep(source.charAt(i))) {
                    kept.append(source.charAt(i));
                }
            }
            return kept.length() == end - start ? null : kept;
        }
    }
}
