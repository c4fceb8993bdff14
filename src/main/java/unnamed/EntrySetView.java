package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * The map's entries as a live Set; removing an entry removes it from the map.
 */
public final class EntrySetView extends AbstractSet {
    public final KeyedArrayMap map;

    public EntrySetView(KeyedArrayMap map) {
        this.map = map;
    }

    @Override
    public final Iterator iterator() {
        return new ArrayMapIterator(this.map, 2);
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    /**
     * True for an entry whose key the map holds with an equal value.
     */
    @Override
    public final boolean contains(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) o;
        int index = this.map.indexOfKey(entry.getKey());
        return index >= 0 && Objects.equals(this.map.valueAt(index), entry.getValue());
    }
}
