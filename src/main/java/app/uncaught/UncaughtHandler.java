package app.uncaught;

/** Hears the uncaught exceptions of a clone's process. */
public interface UncaughtHandler extends Thread.UncaughtExceptionHandler {
}
