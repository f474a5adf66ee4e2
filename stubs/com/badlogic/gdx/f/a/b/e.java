// Stand-in for the libGDX engine: ImageButton. The image v shows the style's imageUp (m), imageDown (n)
// while pressed or imageChecked (p) while checked; it follows the style on every act and state change.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.c.h;

public class e extends Button {
    /** the image */
    public final d v;
    private a style;

    public e(a style) {
        super(style);
        v = new d();
        d(v);
        a(style);
        c(getPrefWidth(), getPrefHeight());
    }

    public e(h imageUp) {
        this(new a(imageUp, null, null));
    }

    public e(h imageUp, h imageDown, h imageChecked) {
        this(new a(imageUp, imageDown, imageChecked));
    }

    /** setStyle */
    public void a(a style) {
        if (style == null) throw new IllegalArgumentException("style cannot be null.");
        this.style = style;
        setButtonStyle(style);
    }

    public a getStyle() {
        return style;
    }

    @Override
    protected void styleChanged() {
        super.styleChanged();
        if (v == null || style == null) return;
        h drawable = style.m;
        if (isPressed() && style.n != null) drawable = style.n;
        else if (s && style.p != null) drawable = style.p;
        v.a(drawable);
    }

    /** The image fills the button inside the background's borders. */
    @Override
    public void validate() {
        super.validate();
        h background = getBackground();
        float left = background == null ? 0 : background.a(), right = background == null ? 0 : background.b();
        float top = background == null ? 0 : background.c(), bottom = background == null ? 0 : background.d();
        if (i_2 > 0 && j > 0) {
            v.a(left, bottom);
            v.c(Math.max(0, i_2 - left - right), Math.max(0, j - top - bottom));
        }
    }

    /** ImageButtonStyle: m imageUp, n imageDown, p imageChecked */
    public static class a extends ButtonStyle {
        public h m, n, p;

        public a() {
        }

        public a(h imageUp, h imageDown, h imageChecked) {
            this.m = imageUp;
            this.n = imageDown;
            this.p = imageChecked;
        }
    }
}
