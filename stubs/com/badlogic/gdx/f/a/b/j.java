// Stand-in for the libGDX engine: TextButton (v = its label).
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.c.h;

public class j extends Button {
    /** the label */
    public final f v;

    public j(String text, a style) {
        super(style);
        v = new f(text, new f.a(style.m, style.n));
        v.b(1);
        d(v);
        c(getPrefWidth(), getPrefHeight());
    }

    /** setText */
    public void a(String text) {
        v.a(text);
    }

    /** TextButtonStyle: m font, n fontColor, o downFontColor */
    public static class a extends ButtonStyle {
        public com.badlogic.gdx.graphics.g2d.b m;
        public com.badlogic.gdx.graphics.b n, o;

        public a(h up, h down, h checked, com.badlogic.gdx.graphics.g2d.b font) {
            this.a = up;
            this.b = down;
            this.d = checked;
            this.m = font;
        }
    }
}
