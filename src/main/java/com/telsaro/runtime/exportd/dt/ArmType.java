/*
 * Integer codes telling apart 64-bit-only, both, and 32-bit-only ARM builds.
 */
package com.telsaro.runtime.exportd.dt;

public class ArmType {
    public static final int ARM_ONLY_64 = 0;
    public static final int ARM_BOTH = 1;
    public static final int ARM_ONLY_32 = 2;
}
