/*
 * Static holder for the plug-in's class loader and the settings map. The values are shared across
 * the process and read by the facade and PayController, so setSdkConfig must run before those
 * readers; until then getSdkConfig answers null.
 */
package com.obnetia.framework.host;

import java.util.Map;

/**
 * Holds what the user plug-in hands the host: its class loader and the SDK's settings.
 */
public class DcCore {
    private static ClassLoader sDexClassLoader;
    private static Map<String, String> sSdkConfig;

    public static void setDexClassLoader(ClassLoader classLoader) {
        sDexClassLoader = classLoader;
    }

    public static ClassLoader getDexClassLoader() {
        return sDexClassLoader;
    }

    public static void setSdkConfig(Map<String, String> config) {
        sSdkConfig = config;
    }

    public static Map<String, String> getSdkConfig() {
        return sSdkConfig;
    }
}
