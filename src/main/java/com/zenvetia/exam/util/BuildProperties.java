/*
 * Reads the system build.prop file from the device's root directory into a Properties object once,
 * at construction; load() is the only way to obtain an instance and passes on any IOException from
 * opening or reading the file, and getProperty returns null for names the file lacks.
 */
package com.zenvetia.exam.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Provides access to the properties in the system build.prop file.
 */
public class BuildProperties {

    private final Properties properties;

    private BuildProperties() throws IOException {
        properties = new Properties();
        // try-with-resources closes the stream even when Properties.load throws.
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
        }
    }

    /**
     * 获取系统属性
     */
    public static BuildProperties load() throws IOException {
        return new BuildProperties();
    }

    public String getProperty(String name) {
        return properties.getProperty(name);
    }
}
