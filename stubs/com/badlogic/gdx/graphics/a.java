// Stand-in for the libGDX engine: Camera.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;

public class a {
    /** position */
    public final com.badlogic.gdx.math.j a = new com.badlogic.gdx.math.j();
    /** combined projection-view matrix */
    public final Matrix4 f = new Matrix4();
    /** viewportWidth */
    public float j;
    /** viewportHeight */
    public float k;

    /** update(): an orthographic projection centred on the position */
    public void a() {
        f.setToOrtho(a.x - j / 2, a.x + j / 2, a.y - k / 2, a.y + k / 2);
    }
}
