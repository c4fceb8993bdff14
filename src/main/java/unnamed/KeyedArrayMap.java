/*
 * Exposes SimpleArrayMapBase through the Map interface. Key, value and entry views are created on
 * first use and cached. It adds bulk key checks and removals, and putAll grows the backing arrays
 * once before copying the entries in.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class KeyedArrayMap extends SimpleArrayMapBase implements Map {
    /**
     * Each view is built on first request and reused after that, so repeated calls return the same
     * object.
     */
    public KeySetView keySetCache;
    public ValuesView valuesCache;
    public EntrySetView entrySetCache;
    
    @Override 
    public Set entrySet() {
        EntrySetView set = this.entrySetCache;
        if (set == null) {
            set = new EntrySetView(this);
            this.entrySetCache = set;
        }
        return set;
    }

    public boolean containsAllKeys(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!super.containsKey(it.next())) {
                return false;
            }
        }
        return true;
    }

    public boolean removeAllKeys(Collection collection) {
        int startSize = this.size;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            super.remove(it.next());
        }
        // Returns true if at least one key was removed. Keys that are absent, or repeated in the
        // collection, do not change the size.
        return startSize != this.size;
    }

    @Override 
    public Set keySet() {
        KeySetView set = this.keySetCache;
        if (set == null) {
            set = new KeySetView(this);
            this.keySetCache = set;
        }
        return set;
    }

    @Override 
    public void putAll(Map map) {
        // For example, size 3 plus 4 incoming entries gives 7. If hashes is shorter than 7, it
        // grows to 7 and array grows to 14, twice its length. Duplicate keys can leave part of
        // this space unused.
        int newSize = this.size + map.size();
        int startSize = this.size;
        int[] hashes = this.hashes;
        if (hashes.length < newSize) {
            this.hashes = Arrays.copyOf(hashes, newSize);
            Object[] array = this.array;
            this.array = Arrays.copyOf(array, newSize * 2);
        }
        // Throws ConcurrentModificationException if the size changed during the resize above.
        if (this.size == startSize) {
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
            return;
        }
        throw new ConcurrentModificationException();
    }

    @Override 
    public Collection values() {
        ValuesView view = this.valuesCache;
        if (view == null) {
            view = new ValuesView(this);
            this.valuesCache = view;
        }
        return view;
    }

    public KeyedArrayMap(int capacity) {
        super(capacity);
    }
}
