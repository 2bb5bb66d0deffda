/*
 * Loads key-value settings from a properties asset on the first getMap call and caches them. The
 * method is synchronized, so concurrent first calls read the file only once. It needs x.init to
 * have run, because the asset comes from x.app().
 */
package com.obnetia.framework.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The SDK's settings, read once from the asset platform_config.properties.
 */
public class PlatformConfig {
    public static final String FILE_NAME = "platform_config.properties";
    private static final PlatformConfig sInstance = new PlatformConfig();
    private Map<String, String> mMap;

    public static PlatformConfig getInstance() {
        return sInstance;
    }

    public synchronized Map<String, String> getMap() {
        if (mMap == null) {
            mMap = new HashMap<>();
            Properties properties = new Properties();
            try (InputStream in = x.app().getAssets().open(FILE_NAME)) {
                properties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            for (String key : properties.stringPropertyNames()) {
                mMap.put(key, properties.getProperty(key));
            }
        }
        return mMap;
    }
}
