// Stand-in for the libGDX engine: OrthographicCamera.
package com.badlogic.gdx.graphics;

public class j extends a {
    public j() {
    }
}
