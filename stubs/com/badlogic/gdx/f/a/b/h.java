// Stand-in for the libGDX engine: Skin; nothing reads a resource back, so it keeps none.
package com.badlogic.gdx.f.a.b;

public class h {
    public h() {
    }

    /** add(name, resource) */
    public void a(String name, Object resource) {
    }
}
