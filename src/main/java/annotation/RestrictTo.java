package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an element meant only for the given scope (documentation only). */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RestrictTo {
  Scope[] value();

  enum Scope { LIBRARY, LIBRARY_GROUP, TESTS, SUBCLASSES }
}
