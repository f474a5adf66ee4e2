// Stand-in for the libGDX engine: ObjectMap (plain Java map).
package com.badlogic.gdx.utils;

import java.util.LinkedHashMap;

public class ObjectMap<K, V> {
    private final LinkedHashMap<K, V> map = new LinkedHashMap<>();

    /** remove(key): returns the old value, or null */
    public V b(K key) {
        return map.remove(key);
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }
}
