/*
 * A single no-argument callback, onHtmlLoaded, that returns nothing.
 */
package com.zenvetia.exam.ui.newExamlibrary;

public interface LoadHtmlFinishListener {
    void onHtmlLoaded();
}
