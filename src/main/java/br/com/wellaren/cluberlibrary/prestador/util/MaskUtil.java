/*
 * Formats digit strings with fixed masks and keeps an EditText formatted while the user types.
 * unmask keeps only the digits, mask picks the short or long pattern of a MaskType by digit count
 * and fills it, and the watcher from insert runs mask after each edit and writes back only when
 * the text changed.
 */
package br.com.wellaren.cluberlibrary.prestador.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input masks: '#' takes the next digit, any other character is copied while digits remain.
 */
public class MaskUtil {

    public enum MaskType {
        /** Phone with area code: 10 digits (landline) or 11 (mobile). */
        TEL("(##) ####-####", "(##) #####-####");

        private final String shortMask;
        private final String longMask;

        MaskType(String shortMask, String longMask) {
            this.shortMask = shortMask;
            this.longMask = longMask;
        }

        /**
         * More digits than the short mask's slots selects the long mask: 10 digits stay on "(##)
         * ####-####", 11 switch to "(##) #####-####".
         */
        String maskFor(String digits) {
            return digits.length() > count(shortMask) ? longMask : shortMask;
        }

        private static int count(String mask) {
            int n = 0;
            for (char c : mask.toCharArray()) if (c == '#') n++;
            return n;
        }
    }

    public static String unmask(String s) {
        // Null input gives an empty string, and mask then returns empty output.
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    public static String mask(MaskType type, String value) {
        String digits = unmask(value);
        String mask = type.maskFor(digits);
        StringBuilder out = new StringBuilder();
        int i = 0;
        for (char m : mask.toCharArray()) {
            // Stops before copying a literal once the digits run out, so there is no trailing
            // separator: "1198" gives "(11) 98". Digits beyond the long mask's 11 slots are
            // dropped when the loop ends.
            if (i >= digits.length()) break;
            if (m == '#') {
                out.append(digits.charAt(i++));
            } else {
                out.append(m);
            }
        }
        return out.toString();
    }

    /**
     * Watcher that keeps the field masked while the user types.
     */
    public static TextWatcher insert(final MaskType type, final EditText editText) {
        return new TextWatcher() {
            private boolean updating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below fires afterTextChanged again; this flag makes that nested call
                // return at once.
                if (updating) return;
                String masked = mask(type, s.toString());
                // Text that is already masked is left alone, so the cursor stays where the user
                // put it.
                if (!masked.equals(s.toString())) {
                    updating = true;
                    editText.setText(masked);
                    // After a rewrite the cursor always goes to the end, even when the edit was in
                    // the middle.
                    editText.setSelection(masked.length());
                    updating = false;
                }
            }
        };
    }
}
