package com.telsaro.runtime.xspace_engine.core;

import java.util.HashMap;
import java.util.Map;

/** The runtime's file-path redirects for clones: a clone's path prefix mapped to where its files lie. */
public class KLPluginCoreJni {
    public static final Map<String, String> redirects = new HashMap<>();

    public static String resolveRedirect(String path) {
        if (path == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : redirects.entrySet()) {
            if (path.startsWith(entry.getKey())) {
                return entry.getValue() + path.substring(entry.getKey().length());
            }
        }
        return path;
    }
}
