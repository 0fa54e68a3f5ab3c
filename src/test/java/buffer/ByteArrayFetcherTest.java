/*
 * Checks that ByteArrayFetcher hands back the very array it was given, reports its length and
 * byte[] as its class, and rejects a null array.
 */
package buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ByteArrayFetcherTest {

  @Test
  public void servesTheSameArrayAndRefusesNull() {
    byte[] bytes = {1, 2, 3};
    ByteArrayFetcher fetcher = new ByteArrayFetcher(bytes);
    assertSame(bytes, fetcher.get());
    assertEquals(3, fetcher.size());
    assertEquals(byte[].class, fetcher.dataClass());
    assertThrows(NullPointerException.class, () -> new ByteArrayFetcher(null));
  }
}
