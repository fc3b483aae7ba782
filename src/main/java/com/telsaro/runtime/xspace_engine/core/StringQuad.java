/*
 * Bundles four strings in public, mutable fields that callers read or overwrite directly, with no
 * validation.
 */
package com.telsaro.runtime.xspace_engine.core;

/**
 * 数据结构类，四个字符串。
 */
public class StringQuad {
    public String first;
    public String second;
    public String third;
    public String fourth;

    /**
     * Assigns arguments positionally, s1 through s4, storing nulls unchanged.
     */
    public StringQuad(String s1, String s2, String s3, String s4) {
        first = s1;
        second = s2;
        third = s3;
        fourth = s4;
    }
}
