package com.telsaro.runtime.plugin.utils.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Parameter classes of the framework method or constructor that a mirror field stands for
 * (read by RefCUtils when it maps a mirror class).
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MPCs {
    Class<?>[] value();
}
