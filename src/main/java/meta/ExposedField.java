package meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field exposed as a plain static field (no accessors), as Kotlin's @JvmField does. */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface ExposedField {
}
