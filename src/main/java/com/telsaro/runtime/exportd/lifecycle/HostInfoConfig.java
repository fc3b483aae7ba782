/*
 * The host app supplies its icon resource and its home-screen activity intent here.
 */
package com.telsaro.runtime.exportd.lifecycle;

import android.content.Intent;

public abstract class HostInfoConfig {
    public abstract int getHostIconRes();
    public abstract Intent getHostHomeActivity();
}
