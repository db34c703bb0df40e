/*
 * Callbacks a host implements to hear when loading starts and finishes.
 */
package com.zenvetia.exam.ui.chapter;

public interface LoadListener {
    void onLoadStarted(int presetTotal);
    void onLoadFinished(int count);
}
