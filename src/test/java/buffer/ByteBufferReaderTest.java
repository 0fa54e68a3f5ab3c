/*
 * Checks that a reader built by the factory from a buffer already read to position 2 hands back
 * that same buffer, rewound to position 0.
 */
package buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.nio.ByteBuffer;
import org.junit.Test;

public class ByteBufferReaderTest {

  @Test
  public void factoryReaderRewindsAReadBuffer() throws Exception {
    ByteBuffer buffer = ByteBuffer.wrap(new byte[] {1, 2, 3});
    buffer.get();
    buffer.get();
    ByteBuffer rewound = new ByteBufferReader.ByteBufferReaderFactory().build(buffer).rewindAndGet();
    assertSame(buffer, rewound);
    assertEquals(0, rewound.position());
    assertEquals(1, rewound.get());
  }
}
