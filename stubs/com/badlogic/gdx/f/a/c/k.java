// Stand-in for the libGDX engine: NinePatchDrawable.
package com.badlogic.gdx.f.a.c;

/**
 * Reports the nine patch's border and total sizes, but unlike libGDX's NinePatchDrawable its draw
 * paints nothing.
 */
public class k implements h {
    private final com.badlogic.gdx.graphics.g2d.e patch;

    public k(com.badlogic.gdx.graphics.g2d.e patch) {
        this.patch = patch;
    }

    @Override
    public float a() {
        return patch.getLeftWidth();
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a batch, float x, float y, float width, float height) {
    }

    @Override
    public float b() {
        return patch.getRightWidth();
    }

    @Override
    public float c() {
        return patch.getTopHeight();
    }

    @Override
    public float d() {
        return patch.getBottomHeight();
    }

    @Override
    public float e() {
        return patch.getTotalWidth();
    }

    @Override
    public float f() {
        return patch.getTotalHeight();
    }
}
