// Stand-in for the libGDX engine: TextureRegion.
package com.badlogic.gdx.graphics.g2d;

/**
 * Turns pixel rectangles into texture-relative coordinates, without the quarter-texel nudge that
 * libGDX gives one-pixel regions.
 */
public class j {
    /** texture */
    public com.badlogic.gdx.graphics.m l;
    /** u, v, u2, v2 */
    public float m, n, o, p;
    /** regionWidth, regionHeight */
    public int q, r;

    public j(com.badlogic.gdx.graphics.m texture) {
        this(texture, 0, 0, texture.getWidth(), texture.getHeight());
    }

    public j(com.badlogic.gdx.graphics.m texture, int width, int height) {
        this(texture, 0, 0, width, height);
    }

    public j(com.badlogic.gdx.graphics.m texture, int x, int y, int width, int height) {
        l = texture;
        float invWidth = 1f / texture.getWidth(), invHeight = 1f / texture.getHeight();
        m = x * invWidth;
        n = y * invHeight;
        o = (x + width) * invWidth;
        p = (y + height) * invHeight;
        q = Math.abs(width);
        r = Math.abs(height);
    }

    public int getRegionX() {
        return Math.round(m * l.getWidth());
    }

    public int getRegionY() {
        return Math.round(n * l.getHeight());
    }
}
