/*
 * Holds the app_name string resource id; the private constructor prevents instantiation.
 */
package com.qq.mta;

public final class R$string {
    public static final int app_name = 2131558428;

    private R$string() {
    }
}
