/*
 * Single-method listener that is handed an Android View by its caller.
 */
package com.norretor.gardenbee.callback;

import android.view.View;

public interface ViewCallback {
    void onView(View view);
}
