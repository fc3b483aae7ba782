package app.function

/** A function of one argument: Kotlin's Function1 under the name its callers use. */
typealias UnaryFunction<P1, R> = (P1) -> R
