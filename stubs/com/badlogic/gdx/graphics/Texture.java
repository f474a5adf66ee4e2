// Stand-in for the libGDX engine: Texture (real name).
package com.badlogic.gdx.graphics;

public class Texture extends m {
    public Texture(Pixmap pixmap) {
        super(pixmap);
    }
}
