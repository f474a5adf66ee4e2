// Stand-in for the libGDX engine: FreeTypeFontGenerator; generates a BitmapFont with plain metrics.
package com.badlogic.gdx.graphics.g2d.freetype;

public class a {
    public a(com.badlogic.gdx.c.a fontFile) {
        if (!fontFile.exists()) throw new RuntimeException("Couldn't load font: " + fontFile.path());
    }

    /** generateFont(parameter) */
    public com.badlogic.gdx.graphics.g2d.b a(b parameter) {
        com.badlogic.gdx.graphics.g2d.b font = new com.badlogic.gdx.graphics.g2d.b(parameter.a_4);
        font.a(parameter.d);
        return font;
    }

    /** dispose() */
    public void b() {
    }

    /** FreeTypeFontParameter: a_4 = size, d = color */
    public static class b {
        public int a_4 = 16;
        public com.badlogic.gdx.graphics.b d = new com.badlogic.gdx.graphics.b(1, 1, 1, 1);

        public b() {
        }
    }
}
