// Stand-in for the libGDX engine: Texture under its short name; keeps the real image size, uploads nothing.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

public class m {
    private final int width, height;

    public m(com.badlogic.gdx.c.a file) {
        int[] size = Gdx2DPixmap.size(file.readBytes());
        width = size[0];
        height = size[1];
    }

    public m(k pixmap) {
        width = pixmap.a_4.b;
        height = pixmap.a_4.c;
    }

    /** dispose() */
    public void b() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
