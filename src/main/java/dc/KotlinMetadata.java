package dc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.annotation.ElementType;

/** The Kotlin metadata kept on the Java faces of Kotlin files (documentation only). */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface KotlinMetadata {
  int[] bv() default {};
  String[] d1() default {};
  String[] d2() default {};
  int k() default 1;
  int[] mv() default {};
}
