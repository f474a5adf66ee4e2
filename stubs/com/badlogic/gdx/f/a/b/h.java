// Stand-in for the libGDX engine: Skin, a map of named resources.
package com.badlogic.gdx.f.a.b;

import java.util.HashMap;

public class h {
    private final HashMap<String, Object> resources = new HashMap<>();

    public h() {
    }

    /** add(name, resource) */
    public void a(String name, Object resource) {
        resources.put(name, resource);
    }

    public Object get(String name) {
        return resources.get(name);
    }
}
