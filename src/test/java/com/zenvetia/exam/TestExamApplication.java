/*
 * Points the application's nativeLibraryDir at the JVM temp directory before
 * ExamApplication.onCreate runs, so startup code that reads it gets a non-null path.
 */
package com.zenvetia.exam;

/**
 * The host's part, found by Robolectric's Test&lt;ApplicationClass&gt; convention: a device always
 * sets nativeLibraryDir, which Fresco's SoLoader needs; Robolectric leaves it null.
 */
public class TestExamApplication extends ExamApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        super.onCreate();
    }
}
