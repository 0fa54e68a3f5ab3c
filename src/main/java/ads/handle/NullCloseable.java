package ads.handle;

import java.io.Closeable;

/** Always returns immediately without actually closing anything. */
public final class NullCloseable implements Closeable {
  /**
   * The one shared instance; every factory call returns it, whatever the arguments.
   */
  private static final NullCloseable EMPTY = new NullCloseable(false, null);

  private NullCloseable(boolean isClosed, LeakTracker addLeakTracking) {
    // noop
  }

  /** Returns the shared instance; the arguments are ignored. */
  public static NullCloseable of(
      boolean isClosed, LeakTrackingConfig addLeakTracking) {
    return EMPTY;
  }

  /**
   * Does nothing, so closing any number of times has no effect.
   */
  @Override
  public final void close() {}
}
