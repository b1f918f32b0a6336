/*
 * Listener that takes text through onText and a separate completion notice through onComplete.
 */
package com.norretor.gardenbee.callback;

public interface TextCallback {
    void onText(String text);
    void onComplete();
}
