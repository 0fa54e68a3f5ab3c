/*
 * Checks ArrayMap as a Map: put, get and remove across growth from capacity 1. It also checks that
 * removals and setValue through the key, value and entry views change the map itself.
 */
package t;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class ArrayMapTest {

  @Test
  public void putGetAndPutAllBeyondCapacity() {
    ArrayMap<String, Integer> map = new ArrayMap<>(1);
    map.put("a", 1);
    assertEquals(Integer.valueOf(1), map.put("a", 2));
    Map<String, Integer> more = new HashMap<>();
    for (int i = 0; i < 40; i++) more.put("k" + i, i);
    map.putAll(more);
    // One key from the first puts plus 40 from putAll gives 41.
    assertEquals(41, map.size());
    assertEquals(Integer.valueOf(2), map.get("a"));
    assertEquals(Integer.valueOf(39), map.get("k39"));
    assertNull(map.get("b"));
    assertEquals(Integer.valueOf(7), map.remove("k7"));
    assertFalse(map.containsKey("k7"));
    // Removing k7 must leave later keys such as k8 still reachable.
    assertEquals(Integer.valueOf(8), map.get("k8"));
  }

  @Test
  public void viewsWriteThrough() {
    ArrayMap<String, Integer> map = new ArrayMap<>();
    for (String key : List.of("a", "b", "c", "d", "e")) map.put(key, key.charAt(0) - 'a');
    assertTrue(map.keySet().remove("b"));
    // Values run from a=0 to e=4, so removing value 2 drops c.
    assertTrue(map.values().remove(2));
    Iterator<Map.Entry<String, Integer>> entries = map.entrySet().iterator();
    assertEquals("a", entries.next().getKey());
    entries.remove();
    for (Map.Entry<String, Integer> entry : map.entrySet()) entry.setValue(entry.getValue() * 10);
    // After removing a, d=3 and e=4 remain, each multiplied by 10 through setValue.
    assertEquals(Map.of("d", 30, "e", 40), new HashMap<>(map));

    // Returns true because d was removed, though x is absent; the next call removes nothing and
    // returns false.
    assertTrue(map.removeAll(List.of("d", "x")));
    assertFalse(map.removeAll(List.of("x")));
    assertEquals(Map.of("e", 40), new HashMap<>(map));
    map.keySet().clear();
    assertTrue(map.isEmpty());
  }
}
