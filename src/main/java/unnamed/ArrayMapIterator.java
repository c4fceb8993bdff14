package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a map's entries in storage order, giving by kind: 0 keys, 1 values, any other an entry
 * whose setValue writes through to the map. remove() drops the last entry given.
 */
public final class ArrayMapIterator implements Iterator {
    public final SimpleArrayMapBase map;
    public final int kind;
    public int index;
    public boolean canRemove;

    public ArrayMapIterator(SimpleArrayMapBase map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.map.size;
    }

    @Override
    public final Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.index++;
        this.canRemove = true;
        SimpleArrayMapBase map = this.map;
        switch (this.kind) {
            case 0:
                return map.keyAt(i);
            case 1:
                return map.valueAt(i);
            default:
                return new AbstractMap.SimpleEntry(map.keyAt(i), map.valueAt(i)) {
                    @Override
                    public Object setValue(Object value) {
                        map.put(this.getKey(), value);
                        return super.setValue(value);
                    }
                };
        }
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException();
        }
        // The next entry moves down into the removed one's place.
        this.index--;
        this.map.removeAt(this.index);
        this.canRemove = false;
    }
}
