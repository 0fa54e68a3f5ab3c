package buffer;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/** Hands out a {@link ByteBuffer} rewound to its start. */
public class ByteBufferReader implements DataRewinder<ByteBuffer> {
  private final ByteBuffer buffer;

  public ByteBufferReader(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  @Override
  public ByteBuffer rewindAndGet() {
    ((Buffer) buffer).position(0);
    return buffer;
  }

  @Override
  public void cleanup() {
    // Do nothing.
  }

  /** Creates {@link ByteBufferReader}s for {@link ByteBuffer}s. */
  public static class ByteBufferReaderFactory implements DataRewinder.Factory<ByteBuffer> {
    @Override
    public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
    }

    @Override
    public DataRewinder<ByteBuffer> build(ByteBuffer data) {
      return new ByteBufferReader(data);
    }
  }
}
