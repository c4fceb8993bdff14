/*
 * Abstract base that gives each subclass instance its own insertion-ordered LinkedHashMap, never
 * reassigned.
 */
package unnamed;

import java.util.LinkedHashMap;

abstract public class CachedMap {
    public final LinkedHashMap cache = new LinkedHashMap();
}
