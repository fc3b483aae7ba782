@file:JvmName("FlowCatch")

package app.coroutine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/** Flow.catch for Java callers (its JVM name is a Java keyword): [action] handles an upstream failure. */
fun <T> catching(flow: Flow<T>, action: suspend FlowCollector<T>.(Throwable) -> Unit): Flow<T> = flow.catch(action)
