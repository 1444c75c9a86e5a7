package com.kj.box.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a money field a parseable decimal with at most two decimals: a leading "." becomes "0.",
 * digits past the second decimal are dropped and leading zeros are removed ("007" becomes "7",
 * "00.5" becomes "0.5"). Add it before any watcher that parses the text, so they see the fixed
 * text.
 */
public class DecimalInputWatcher implements TextWatcher {

    private EditText editText;

    public DecimalInputWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text;
        if (fixed.startsWith(".")) {
            // ".5" becomes "0.5".
            fixed = "0" + fixed;
        }
        int dot = fixed.indexOf('.');
        // "1.2345" has its dot at 1 and length 6, so it is cut to "1.23".
        if (dot >= 0 && fixed.length() > dot + 3) {
            fixed = fixed.substring(0, dot + 3);
        }
        // Stops when a '.' follows the zero, and a lone "0" stays, so "000" becomes "0".
        while (fixed.length() > 1 && fixed.charAt(0) == '0' && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        // The text is fixed in place, so the watchers after this one get the fixed text too; the
        // change calls this watcher again with the fixed text, which is left as it is.
        if (!fixed.equals(text)) {
            s.replace(0, s.length(), fixed);
            // Replacing the whole text moves the cursor, so it is put after the last character.
            editText.setSelection(fixed.length());
        }
    }
}
