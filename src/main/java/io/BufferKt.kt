/*
 * Provides extension factories for buffered sinks and sources, plus a blackhole sink.
 */
package io

@JvmName("blackhole")
fun blackhole(): Sink = BlackholeSink()

fun Sink.buffer(): BufferedSink = RealBufferedSink(this)

fun Source.buffer(): BufferedSource = RealBufferedSource(this)
