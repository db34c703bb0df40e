/*
 * Builds every server address from one value. getServer trims it and strips all trailing slashes,
 * the two base-url getters return it unchanged, and resolve joins it with a path so that exactly
 * one slash sits between them.
 */
package com.zenvetia.exam.net;

/**
 * Where the app's server is. The address comes from the system property "exam.server"
 * (default http://127.0.0.1:8080/), read on every call. Both base urls name the same server.
 * They are returned without a trailing slash, since callers append paths that start with "/".
 */
public class NetEnv {
    public static final String SERVER_PROPERTY = "exam.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    public static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            server = DEFAULT_SERVER;
        }
        server = server.trim();
        // The loop removes every trailing slash: a value ending in "8080//" becomes one ending in
        // "8080", so the "/" added by resolve is never doubled.
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    public static String getBaseUrl() {
        return getServer();
    }

    public static String getExerciseBaseUrl() {
        return getServer();
    }

    /**
     * An absolute url is kept; a relative path is resolved on the base url.
     */
    public static String resolve(String url) {
        if (url == null) {
            // A null url resolves to the server root followed by a single slash.
            return getBaseUrl() + "/";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return getBaseUrl() + (url.startsWith("/") ? url : "/" + url);
    }
}
