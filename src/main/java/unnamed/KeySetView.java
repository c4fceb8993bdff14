/*
 * Answers each Set call by handing it to the KeyedArrayMap it wraps, so the view keeps no state
 * beyond that map. Iteration walks the map through an ArrayMapIterator.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

/**
 * The map's keys as a live Set: it reads the map on every call, and removing a key removes its
 * entry.
 */
public final class KeySetView extends AbstractSet {
    public final KeyedArrayMap map;

    public KeySetView(KeyedArrayMap map) {
        this.map = map;
    }

    @Override
    public final Iterator iterator() {
        return new ArrayMapIterator(this.map, 0);
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final boolean contains(Object key) {
        return this.map.containsKey(key);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.containsAllKeys(collection);
    }

    @Override
    public final boolean remove(Object key) {
        // A negative index means the key is missing. The map is then left untouched and false is
        // reported, as Set.remove requires.
        int index = this.map.indexOfKey(key);
        if (index < 0) {
            return false;
        }
        this.map.removeAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.map.removeAllKeys(collection);
    }
}
