/*
 * Callback run when the user confirms leaving the practice screen.
 */
package com.zenvetia.exam.ui.newExamlibrary;

public interface NewVideoQuizzesBackListener {
    /**
     * 确认退出
     */
    void onExitConfirmed();
}
