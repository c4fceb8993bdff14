package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * The map's values as a live Collection; removing a value removes its entry.
 */
public final class ValuesView extends AbstractCollection {
    public final KeyedArrayMap map;

    public ValuesView(KeyedArrayMap map) {
        this.map = map;
    }

    @Override
    public final Iterator iterator() {
        return new ArrayMapIterator(this.map, 1);
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final boolean contains(Object value) {
        return this.map.containsValue(value);
    }
}
