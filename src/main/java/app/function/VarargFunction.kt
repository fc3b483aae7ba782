/*
 * Declares a function type that is invoked with any number of arguments and reports its arity.
 */
package app.function

import kotlin.jvm.internal.FunctionBase

@SinceKotlin("1.3")
public interface VarargFunction<out R> : Function<R>, FunctionBase<R> {
    public operator fun invoke(vararg args: Any): R

    override val arity: Int
}
