package ads.handle;

/** How a handle's leaks are tracked; NullCloseable.of takes one and ignores it. */
public interface LeakTrackingConfig {
}
