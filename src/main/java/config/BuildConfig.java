package config;

/** The runtime's build constants. */
public final class BuildConfig {
    public static final String VERSION_NAME = "1.0.0";
}
