package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/**
 * Map storage in two arrays: hashes holds the keys' hash codes in ascending order, and array holds
 * two slots per entry, the key at 2i and its value at 2i+1. Lookups binary-search the hashes, so
 * they take O(log n); inserts and removals shift the entries after them. A null key has hash 0.
 */
public class SimpleArrayMapBase {
    public int[] hashes;
    public Object[] array;
    public int size;

    public SimpleArrayMapBase(int capacity) {
        this.hashes = new int[capacity];
        this.array = new Object[capacity * 2];
    }

    /**
     * The entry's index, or, when the key is absent, ~ the index where it would be inserted.
     */
    public final int indexOfKey(Object key) {
        int hash = key == null ? 0 : key.hashCode();
        int lo = 0;
        int hi = this.size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midHash = this.hashes[mid];
            if (midHash < hash) {
                lo = mid + 1;
            } else if (midHash > hash) {
                hi = mid - 1;
            } else {
                // Keys with equal hashes sit side by side; search the run on both sides of mid.
                int end = mid;
                while (end < this.size && this.hashes[end] == hash) {
                    if (Objects.equals(key, this.array[end * 2])) {
                        return end;
                    }
                    end++;
                }
                for (int i = mid - 1; i >= 0 && this.hashes[i] == hash; i--) {
                    if (Objects.equals(key, this.array[i * 2])) {
                        return i;
                    }
                }
                // A new key goes after the run.
                return ~end;
            }
        }
        return ~lo;
    }

    public final Object keyAt(int index) {
        return this.array[index * 2];
    }

    public final Object valueAt(int index) {
        return this.array[index * 2 + 1];
    }

    public int size() {
        return this.size;
    }

    public boolean isEmpty() {
        return this.size == 0;
    }

    public boolean containsKey(Object key) {
        return this.indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        for (int i = 0; i < this.size; i++) {
            if (Objects.equals(value, this.valueAt(i))) {
                return true;
            }
        }
        return false;
    }

    public Object get(Object key) {
        int index = this.indexOfKey(key);
        return index >= 0 ? this.valueAt(index) : null;
    }

    /**
     * Returns the value the key had before, or null.
     */
    public Object put(Object key, Object value) {
        int index = this.indexOfKey(key);
        if (index >= 0) {
            Object old = this.array[index * 2 + 1];
            this.array[index * 2 + 1] = value;
            return old;
        }
        index = ~index;
        int size = this.size;
        if (size >= this.hashes.length) {
            // Grows by half, and to at least 4 entries.
            int capacity = Math.max(4, size + (size >> 1));
            this.hashes = Arrays.copyOf(this.hashes, capacity);
            this.array = Arrays.copyOf(this.array, capacity * 2);
        }
        System.arraycopy(this.hashes, index, this.hashes, index + 1, size - index);
        System.arraycopy(this.array, index * 2, this.array, index * 2 + 2, (size - index) * 2);
        this.hashes[index] = key == null ? 0 : key.hashCode();
        this.array[index * 2] = key;
        this.array[index * 2 + 1] = value;
        this.size = size + 1;
        return null;
    }

    /**
     * Returns the removed value, or null when the key was absent.
     */
    public Object remove(Object key) {
        int index = this.indexOfKey(key);
        return index >= 0 ? this.removeAt(index) : null;
    }

    public final Object removeAt(int index) {
        Object old = this.array[index * 2 + 1];
        int last = this.size - 1;
        System.arraycopy(this.hashes, index + 1, this.hashes, index, last - index);
        System.arraycopy(this.array, index * 2 + 2, this.array, index * 2, (last - index) * 2);
        // Clears the freed slots so they hold no references.
        this.array[last * 2] = null;
        this.array[last * 2 + 1] = null;
        this.size = last;
        return old;
    }

    public void clear() {
        Arrays.fill(this.array, 0, this.size * 2, null);
        this.size = 0;
    }

    /**
     * Equal to any Map with the same entries, as Map.equals requires.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Map)) {
            return false;
        }
        Map map = (Map) other;
        if (map.size() != this.size) {
            return false;
        }
        for (int i = 0; i < this.size; i++) {
            Object key = this.keyAt(i);
            Object value = this.valueAt(i);
            // A null value counts only if the other map holds the key.
            if (value == null ? map.get(key) != null || !map.containsKey(key) : !value.equals(map.get(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The sum over entries of key hash XOR value hash, as Map.hashCode requires.
     */
    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < this.size; i++) {
            Object value = this.valueAt(i);
            result += this.hashes[i] ^ (value == null ? 0 : value.hashCode());
        }
        return result;
    }
}
