// Stand-in for the libGDX engine: Pixmap under its short name, with real pixels.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

public class k {
    /** the pixel store: a_4.b = width, a_4.c = height */
    public final Gdx2DPixmap a_4;

    protected k(Gdx2DPixmap pixels) {
        this.a_4 = pixels;
    }

    /** Decodes PNG or JPEG bytes. */
    public k(byte[] encoded, int length) {
        this(Gdx2DPixmap.decode(encoded, 0, length));
    }

    /** dispose() */
    public void b() {
    }

    /** The pixel at (x, y) from the top-left, as 0xRRGGBBAA; 0 outside. */
    public int getPixel(int x, int y) {
        if (x < 0 || y < 0 || x >= a_4.b || y >= a_4.c) return 0;
        return a_4.pixels[y * a_4.b + x];
    }
}
