/*
 * Provides live entry, key and value views over a map whose entries are addressed by a dense
 * index, with every read and write routed through the abstract col* hooks a subclass implements.
 * The views take their size from colGetSize, look keys and values up by index, and remove or clear
 * through colRemoveAt and colClear, so a change made through a view lands in the backing storage.
 * Iterators walk indexes from 0 upward and assume colRemoveAt shifts later entries down by one.
 */
package t;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * The entry, key and value views of an index-addressed map, reached only through the col* hooks,
 * so that removing through a view or an iterator, clearing a view and setting an entry's value
 * all change the map itself.
 */
abstract class MapCollections<K, V> {

    protected abstract int colGetSize();

    /** offset 0 gives the key of entry index, 1 its value. */
    protected abstract Object colGetEntry(int index, int offset);

    protected abstract int colIndexOfKey(Object key);

    protected abstract int colIndexOfValue(Object value);

    protected abstract Map<K, V> colGetMap();

    protected abstract void colPut(K key, V value);

    protected abstract V colSetValue(int index, V value);

    protected abstract void colRemoveAt(int index);

    protected abstract void colClear();

    /** Removes every key of collection from map; true when map changed. */
    public static <K, V> boolean removeAllHelper(Map<K, V> map, Collection<?> collection) {
        // Change is detected by size alone: a 3-entry map with collection [a, x], where only a is
        // a key, ends at size 2, so the result is true; a key repeated in collection is removed
        // once and the repeat changes nothing.
        int oldSize = map.size();
        for (Object key : collection) {
            map.remove(key);
        }
        return oldSize != map.size();
    }

    public Set<Map.Entry<K, V>> getEntrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                // Offset -1 makes the iterator yield MapEntry objects bound to an index instead of
                // raw keys or values.
                return new ArrayIterator<>(-1);
            }

            @Override
            public int size() {
                return colGetSize();
            }

            @Override
            public void clear() {
                colClear();
            }
        };
    }

    public Set<K> getKeySet() {
        return new AbstractSet<K>() {
            @Override
            public Iterator<K> iterator() {
                return new ArrayIterator<>(0);
            }

            @Override
            public int size() {
                return colGetSize();
            }

            @Override
            public boolean contains(Object key) {
                return colIndexOfKey(key) >= 0;
            }

            @Override
            public boolean remove(Object key) {
                // colIndexOfKey gives a negative index for an absent key, and removeIndex turns
                // that into false without touching the map.
                return removeIndex(colIndexOfKey(key));
            }

            @Override
            public void clear() {
                colClear();
            }
        };
    }

    public Collection<V> getValues() {
        return new AbstractCollection<V>() {
            @Override
            public Iterator<V> iterator() {
                return new ArrayIterator<>(1);
            }

            @Override
            public int size() {
                return colGetSize();
            }

            @Override
            public boolean contains(Object value) {
                return colIndexOfValue(value) >= 0;
            }

            @Override
            public boolean remove(Object value) {
                return removeIndex(colIndexOfValue(value));
            }

            @Override
            public void clear() {
                colClear();
            }
        };
    }

    private boolean removeIndex(int index) {
        if (index < 0) {
            return false;
        }
        colRemoveAt(index);
        return true;
    }

    /** Walks the entries in order; offset 0 gives keys, 1 values, -1 entries. */
    private final class ArrayIterator<T> implements Iterator<T> {
        private final int offset;
        private int index;
        private boolean canRemove;

        ArrayIterator(int offset) {
            this.offset = offset;
        }

        @Override
        public boolean hasNext() {
            // Size is read again on every call, so removals made through the iterator shorten the
            // walk.
            return index < colGetSize();
        }

        @Override
        @SuppressWarnings("unchecked")
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // Exactly one remove is allowed per call to next.
            canRemove = true;
            return (T) (offset < 0 ? new MapEntry(index++) : colGetEntry(index++, offset));
        }

        @Override
        public void remove() {
            if (!canRemove) {
                throw new IllegalStateException();
            }
            // next left index one past the entry it returned; stepping back removes that entry,
            // and because later entries move down into its slot, the next call to next returns the
            // entry that followed it. For example, at index 2 after entry 1 was returned, remove
            // deletes entry 1 and sets index to 1.
            colRemoveAt(--index);
            canRemove = false;
        }
    }

    /** The entry at one index; setValue writes into the map. */
    private final class MapEntry implements Map.Entry<K, V> {
        /**
         * Only the index is kept, so getKey and getValue read whatever pair sits at that index at
         * call time; after an earlier entry is removed, the same entry object reports a different
         * pair.
         */
        private final int index;

        MapEntry(int index) {
            this.index = index;
        }

        @Override
        @SuppressWarnings("unchecked")
        public K getKey() {
            return (K) colGetEntry(index, 0);
        }

        @Override
        @SuppressWarnings("unchecked")
        public V getValue() {
            return (V) colGetEntry(index, 1);
        }

        @Override
        public V setValue(V value) {
            return colSetValue(index, value);
        }
    }
}
