/*
 * String helpers that strip a leading sign and append bracketed content to a label through a
 * format resource.
 */
package com.solnorix.plugin.assets.util;

import android.content.Context;

import com.solnorix.phantom.plugin.assets.R;

public final class StringUtils {

    /**
     * 去掉 +/- 号
     */
    public static String stripPlusSign(String value) {
        // Only one leading sign is removed: "-5" becomes "5" and "+-5" becomes "-5".
        if (value.startsWith("+") || value.startsWith("-")) {
            return value.substring(1);
        }

        return value;
    }

    /**
     * 去掉 + 号
     */
    public static String stripPlusSign(long value) {
        String stringValue = String.valueOf(value);
        // Negative numbers keep their minus sign: -5 gives "-5".
        if (stringValue.startsWith("+")) {
            return stringValue.substring(1);
        }
        return stringValue;
    }

    public static String formatLabel(Context context, String label, String content) {
        // content fills the placeholder in the mm_format_brackets resource, and the result follows
        // label with no separator added here.
        return label + String.format(context.getString(R.string.mm_format_brackets), content);
    }

}
