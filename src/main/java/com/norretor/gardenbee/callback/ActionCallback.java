/*
 * Listener with paired notifications for an action starting and stopping.
 */
package com.norretor.gardenbee.callback;

public interface ActionCallback {
    void onStart();
    void onStop();
}
