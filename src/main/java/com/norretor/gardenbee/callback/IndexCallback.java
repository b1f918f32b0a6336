/*
 * Single-method listener through which a caller reports one integer index.
 */
package com.norretor.gardenbee.callback;

public interface IndexCallback {
    void onIndex(int index);
}
