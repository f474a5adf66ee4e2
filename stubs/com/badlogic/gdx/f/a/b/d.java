// Stand-in for the libGDX engine: Image (r = drawable); its preferred size is the drawable's.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.c.h;

public class d extends com.badlogic.gdx.f.a.b_2 {
    /** drawable */
    public h r;

    public d() {
        this((h) null);
    }

    public d(h drawable) {
        a(drawable);
        c(getPrefWidth(), getPrefHeight());
    }

    public d(com.badlogic.gdx.graphics.g2d.e patch) {
        this(new com.badlogic.gdx.f.a.c.k(patch));
    }

    public d(com.badlogic.gdx.graphics.g2d.j region) {
        this(new com.badlogic.gdx.f.a.c.n(region));
    }

    public d(com.badlogic.gdx.graphics.m texture) {
        this(new com.badlogic.gdx.f.a.c.n(new com.badlogic.gdx.graphics.g2d.j(texture)));
    }

    /** setDrawable */
    public void a(h drawable) {
        if (r == drawable) return;
        r = drawable;
        // Always invalidates; libGDX's Image skips this when the new drawable's min size equals
        // the preferred size.
        invalidateHierarchy();
    }

    @Override
    public float getPrefWidth() {
        return r == null ? 0 : r.e();
    }

    @Override
    public float getPrefHeight() {
        return r == null ? 0 : r.f();
    }
}
