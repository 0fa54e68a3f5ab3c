/*
 * Wraps one byte array, passed through ByteArrays.checkNotNull, as a DataFetcher that returns that
 * same array on every get, reports its length as size, and frees nothing on cleanup.
 */
package buffer;

import util.ByteArrays;

import resource.DataFetcher;

public class ByteArrayFetcher implements DataFetcher<byte[]> {
  private final byte[] bytes;

  public ByteArrayFetcher(byte[] bytes) {
    this.bytes = ByteArrays.checkNotNull(bytes);
  }

  @Override
  public byte[] get() {
    return bytes;
  }

  @Override
  public void cleanup() {
    // Do nothing.
  }

  @Override
  public int size() {
    return bytes.length;
  }

  @Override
  public Class<byte[]> dataClass() {
    return byte[].class;
  }
}
