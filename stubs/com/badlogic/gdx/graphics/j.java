// Stand-in for the libGDX engine: OrthographicCamera.
package com.badlogic.gdx.graphics;

public class j extends a {
    public j() {
    }

    public j(float viewportWidth, float viewportHeight) {
        this.j = viewportWidth;
        this.k = viewportHeight;
        this.a.a(viewportWidth / 2, viewportHeight / 2, 0);
        a();
    }
}
