/*
 * Declares a javax.inject scope annotation that is kept at runtime.
 */
package app.themes;

import javax.inject.Scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface ScopeAnnotation {
}
