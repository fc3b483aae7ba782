/*
 * Wraps a Sink in a DeflaterSink, using a new Deflater by default.
 */
package io

import java.util.zip.Deflater
import okio.DeflaterSink
import okio.Sink

fun Sink.deflate(deflater: Deflater = Deflater()): DeflaterSink = DeflaterSink(this, deflater)
