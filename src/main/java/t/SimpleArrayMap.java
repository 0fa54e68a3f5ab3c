/*
 * Stores key/value pairs in one flat array and finds them by a linear scan, so get, put and remove
 * take time in proportion to the size. put appends a new key at the end or overwrites the value of
 * an existing one. removeAt shifts later pairs left, so entries always fill indexes 0 to mSize-1
 * with no gaps.
 */
package t;

import java.util.Arrays;
import java.util.Objects;

/**
 * A map kept in one array: the key of entry i at mArray[2*i], its value at mArray[2*i+1], in the
 * order the keys were first put. Lookups compare keys and values with equals (null allowed).
 */
public class SimpleArrayMap<K, V> {
    Object[] mArray;
    int mSize;

    public SimpleArrayMap() {
        this(0);
    }

    public SimpleArrayMap(int capacity) {
        // Each entry takes two slots, so a capacity of 4 gives an 8-slot array.
        mArray = new Object[capacity << 1];
    }

    public SimpleArrayMap(SimpleArrayMap<K, V> map) {
        this(map.mSize);
        System.arraycopy(map.mArray, 0, mArray, 0, map.mSize << 1);
        mSize = map.mSize;
    }

    public int indexOfKey(Object key) {
        return indexOf(key, 0);
    }

    public int indexOfValue(Object value) {
        return indexOf(value, 1);
    }

    private int indexOf(Object o, int offset) {
        for (int i = 0; i < mSize; i++) {
            // Offset 0 compares keys and 1 compares values; i<<1 steps over whole pairs.
            if (Objects.equals(mArray[(i << 1) + offset], o)) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? (V) mArray[(index << 1) + 1] : null;
    }

    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        ensureCapacity(mSize + 1);
        mArray[mSize << 1] = key;
        mArray[(mSize << 1) + 1] = value;
        mSize++;
        return null;
    }

    public V remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    @SuppressWarnings("unchecked")
    public V removeAt(int index) {
        V old = (V) mArray[(index << 1) + 1];
        // Shifts the pairs after index left by one pair: with mSize 3 and index 0, 4 slots are
        // copied from position 2 down to 0.
        System.arraycopy(mArray, (index + 1) << 1, mArray, index << 1, (mSize - index - 1) << 1);
        mSize--;
        // Nulls the now-unused last pair so the array keeps no stale references.
        mArray[mSize << 1] = null;
        mArray[(mSize << 1) + 1] = null;
        return old;
    }

    @SuppressWarnings("unchecked")
    public V setValueAt(int index, V value) {
        V old = (V) mArray[(index << 1) + 1];
        mArray[(index << 1) + 1] = value;
        return old;
    }

    public void ensureCapacity(int minimumCapacity) {
        if (mArray.length < minimumCapacity << 1) {
            // Grows to at least twice the current entry count: with mSize 4 and 8 slots,
            // ensureCapacity(5) gives max(5, 8) = 8 entries, or 16 slots, so repeated puts do not
            // copy the array each time.
            mArray = Arrays.copyOf(mArray, Math.max(minimumCapacity, mSize << 1) << 1);
        }
    }

    public void clear() {
        Arrays.fill(mArray, null);
        mSize = 0;
    }

    public int size() {
        return mSize;
    }

    public boolean isEmpty() {
        return mSize == 0;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }
}
