/*
 * Converts dp to pixels and rounds by adding 0.5 before truncating: 10dp at density 1.5 gives 15.
 */
package com.solnorix.utils.display;

import android.content.Context;

public final class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private DensityUtil() {
    }
}
