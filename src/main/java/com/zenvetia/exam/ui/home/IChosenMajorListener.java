/*
 * Callbacks through which the account popup reports a logout, a switched major, or a request to
 * add a major.
 */
package com.zenvetia.exam.ui.home;

public interface IChosenMajorListener {
    void onLogout();

    void onMajorChanged();

    void onAddMajorRequested();
}
