// Stand-in for the libGDX engine: BitmapFont with plain metrics (a glyph is half the size wide, a line is the size high).
package com.badlogic.gdx.graphics.g2d;

public class b {
    /** getData() */
    public final BitmapFontData a = new BitmapFontData();
    private final int size;

    public b(int size) {
        this.size = size;
    }

    /** setColor(color): nothing is drawn, so the colour is not kept */
    public void a(com.badlogic.gdx.graphics.b color) {
    }

    public float getLineHeight() {
        return size * a.scaleY;
    }

    /** Width of the widest line of the text. */
    public float textWidth(CharSequence text) {
        int widest = 0, current = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') current = 0;
            else widest = Math.max(widest, ++current);
        }
        return widest * size * 0.5f * a.scaleX;
    }

    /** Height of the text's lines. */
    public float textHeight(CharSequence text) {
        int lines = 1;
        for (int i = 0; i < text.length(); i++) if (text.charAt(i) == '\n') lines++;
        return lines * getLineHeight();
    }

    public static class BitmapFontData {
        public float scaleX = 1, scaleY = 1;

        /** setScale(scaleX, scaleY) */
        public void a(float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }
}
