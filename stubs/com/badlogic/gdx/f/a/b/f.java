// Stand-in for the libGDX engine: Label (q = style, r = text). Its size comes from the font's plain metrics.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.c.h;

public class f extends com.badlogic.gdx.f.a.b_2 {
    /** style */
    public a q;
    /** text */
    public CharSequence r;
    private float fontScale = 1;

    public f(CharSequence text, a style) {
        this.q = style;
        this.r = text == null ? "" : text.toString();
        c(getPrefWidth(), getPrefHeight());
    }

    /** setText */
    public void a(CharSequence text) {
        String newText = text == null ? "" : text.toString();
        if (newText.equals(r.toString())) return;
        r = newText;
        invalidateHierarchy();
    }

    /** setAlignment (1 center, 8 left, 16 right) */
    public void b(int alignment) {
    }

    /** layout(); nothing to do */
    public void e() {
    }

    /** setFontScale */
    public void h(float scale) {
        fontScale = scale;
        invalidateHierarchy();
    }

    /** pack() */
    public void j_() {
        c(getPrefWidth(), getPrefHeight());
    }

    /** pack() */
    public void v() {
        c(getPrefWidth(), getPrefHeight());
    }

    @Override
    public float getPrefWidth() {
        float width = q.a == null ? 0 : q.a.textWidth(r) * fontScale;
        if (q.c != null) width += q.c.a() + q.c.b();
        return width;
    }

    @Override
    public float getPrefHeight() {
        float height = q.a == null ? 0 : q.a.textHeight(r) * fontScale;
        if (q.c != null) height += q.c.c() + q.c.d();
        return height;
    }

    @Override
    public String toString() {
        return "Label: " + r;
    }

    /** LabelStyle: a font, b fontColor, c background */
    public static class a {
        public com.badlogic.gdx.graphics.g2d.b a;
        public com.badlogic.gdx.graphics.b b;
        public h c;

        public a(com.badlogic.gdx.graphics.g2d.b font, com.badlogic.gdx.graphics.b fontColor) {
            this.a = font;
            this.b = fontColor;
        }
    }
}
