// Stand-in for ByteDance ShadowHook (com.bytedance.shadowhook), a native inline-hook library no
// registry here serves: only the members the project calls; init does nothing and reports success.
package com.bytedance.shadowhook;

public final class ShadowHook {
    public enum Mode { SHARED, UNIQUE }

    public static final class Config {
        final Mode mode;

        Config(Mode mode) {
            this.mode = mode;
        }
    }

    public static final class ConfigBuilder {
        private Mode mode = Mode.SHARED;

        public ConfigBuilder setMode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public Config build() {
            return new Config(mode);
        }
    }

    public static int init(Config config) {
        return 0;
    }
}
