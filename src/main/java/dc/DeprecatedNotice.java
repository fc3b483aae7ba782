package dc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an element that is kept for old callers; the message names what to use instead. */
@Retention(RetentionPolicy.CLASS)
public @interface DeprecatedNotice {
  String message();
}
