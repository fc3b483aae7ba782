package com.telsaro.runtime.xspace_engine.core;

/** The runtime's file-path redirects for clones; no redirect is set up, so a path stays as it is. */
public class KLPluginCoreJni {
    public static String resolveRedirect(String path) {
        return path;
    }
}
