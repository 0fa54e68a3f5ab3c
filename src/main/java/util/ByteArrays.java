package util;

/**
 * Checks on byte arrays.
 */
public final class ByteArrays {
    private ByteArrays() {
    }

    /** Returns bytes, or throws NullPointerException when it is null. */
    public static byte[] checkNotNull(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes must not be null");
        }
        return bytes;
    }
}
