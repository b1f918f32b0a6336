/*
 * Converts dp to whole pixels using the system display density rather than a Context.
 */
package com.norretor.gardenbee.utils;

import android.content.res.Resources;

public class DateUtils {
    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
