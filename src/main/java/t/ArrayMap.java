/*
 * Adapts SimpleArrayMap to java.util.Map by handing the key, value and entry views to a
 * MapCollections helper. The helper is built lazily once and reaches back into this map's mArray,
 * mSize, index lookups and mutators. This lets those views read from and write through to the map.
 * putAll reserves room once before inserting entry by entry.
 */
package t;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map< K, V> {

    MapCollections< K, V> collection;

    public ArrayMap() {
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public ArrayMap(SimpleArrayMap map) {
        super(map);
    }

    /**
     * Each entry occupies two adjacent slots in mArray, and offset picks one of them. For example,
     * index 3 with offset 1 reads mArray[7].
     */
    private MapCollections< K, V> getCollection() {
        // Built on first use and cached, so every later view request shares the same helper.
        if (this.collection == null) {

            collection = new   MapCollections< K, V>() {
                @Override
                protected Object colGetEntry(int index, int offset) {
                    return ArrayMap.this.mArray[(index << 1) + offset];
                }

                @Override
                protected Map< K, V> colGetMap() {
                    return ArrayMap.this;
                }

                @Override
                protected int colGetSize() {
                    return ArrayMap.this.mSize;
                }

                @Override
                protected int colIndexOfKey( Object key) {
                    return ArrayMap.this.indexOfKey(key);
                }

                @Override
                protected int colIndexOfValue( Object value) {
                    return ArrayMap.this.indexOfValue(value);
                }

                @Override
                protected void colPut( K key,  V value) {
                    ArrayMap.this.put(key, value);
                }

                @Override
                protected void colRemoveAt(int index) {
                    ArrayMap.this.removeAt(index);
                }

                @Override
                protected  V colSetValue(int index,  V value) {
                    return ArrayMap.this.setValueAt(index, value);
                }

                @Override
                protected void colClear() {
                    ArrayMap.this.clear();
                }
            };
        }
        return this.collection;
    }

    @Override // java.util.Map
    public Set< Map.Entry< K, V>> entrySet() {
        return getCollection().getEntrySet();
    }

    @Override // java.util.Map
    public Set< K> keySet() {
        return getCollection().getKeySet();
    }

    /**
     * Delegates to the shared helper's static routine, passing this map as the target.
     */
    public boolean removeAll( Collection< ?> collection) {
        return MapCollections.removeAllHelper(this, collection);
    }

    @Override // java.util.Map
    public void putAll( Map<? extends  K, ? extends  V> map) {
        int sourceSize = map.size();
        // Asks for room as if every source entry were new. Duplicate keys only replace values, so
        // the final size can be smaller than reserved.
        ensureCapacity(this.mSize + sourceSize);
        for ( Map.Entry<? extends  K, ? extends  V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override // java.util.Map
    public Collection< V> values() {
        return getCollection().getValues();
    }
}
