/*
 * Android creates and runs this once per process before any screen, so Fresco and the database
 * session are ready before any screen uses them.
 */
package com.zenvetia.exam;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenvetia.exam.util.DaoUtil;

/** Sets up what the app's classes need: Fresco for the image views, and the local database. */
public class ExamApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        DaoUtil.getDaoSession(this);
    }
}
