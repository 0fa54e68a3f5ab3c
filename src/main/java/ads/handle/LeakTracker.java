package ads.handle;

/** Tracks a handle that may leak; NullCloseable takes one and ignores it. */
public interface LeakTracker {
}
