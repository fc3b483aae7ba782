/*
 * Runs a block on a closeable value and closes it afterwards; a close failure after a block
 * failure is kept as suppressed.
 */
package app.io

@SinceKotlin("1.2")
@PublishedApi
internal fun AutoCloseable?.closeFinally(cause: Throwable?): Unit = when {
  this == null -> {}
  cause == null -> close()
  else ->
    try {
      close()
    } catch (closeException: Throwable) {
      cause.addSuppressed(closeException)
    }
}

@SinceKotlin("1.2")
inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
  var exception: Throwable? = null
  try {
    return block(this)
  } catch (e: Throwable) {
    // Recorded so the finally step suppresses, rather than replaces, the block's exception.
    exception = e
    throw e
  } finally {
    closeFinally(exception)
  }
}
