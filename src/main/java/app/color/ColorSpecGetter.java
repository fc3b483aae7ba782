/*
 * Function that returns the colorSpec of a DynamicScheme argument.
 */
package app.color;

import java.util.function.Function;

public final class ColorSpecGetter implements Function {

    @Override
    public final Object apply(Object obj) {
        return ((DynamicScheme) obj).colorSpec;
    }
}
