/*
 * Static factory: post, request and newPostFormBuilder each return a new, empty
 * ZenvetiaPostFormBuilder, so two requests never share a url or form fields.
 */
package com.zenvetia.exam.net.OkHttp;

/**
 * Entry point of the app's requests: every request is a POST form built by
 * ZenvetiaPostFormBuilder.
 */
public class ZenvetiaOkHttp {

    public static ZenvetiaPostFormBuilder newPostFormBuilder() {
        return new ZenvetiaPostFormBuilder();
    }

    public static ZenvetiaPostFormBuilder post() {
        return newPostFormBuilder();
    }

    public static ZenvetiaPostFormBuilder request() {
        return newPostFormBuilder();
    }
}
