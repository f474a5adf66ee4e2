// Stand-in for the libGDX engine: TextureRegionDrawable.
package com.badlogic.gdx.f.a.c;

public class n implements h {
    private final com.badlogic.gdx.graphics.g2d.j region;

    public n(com.badlogic.gdx.graphics.g2d.j region) {
        this.region = region;
    }

    public n(com.badlogic.gdx.graphics.m texture) {
        this(new com.badlogic.gdx.graphics.g2d.j(texture));
    }

    public com.badlogic.gdx.graphics.g2d.j getRegion() {
        return region;
    }

    /** tint(color): a new drawable of the same region (nothing is drawn, so the tint is not kept) */
    public h a(com.badlogic.gdx.graphics.b tint) {
        return new n(region);
    }

    @Override
    public float a() {
        return 0;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a batch, float x, float y, float width, float height) {
    }

    @Override
    public float b() {
        return 0;
    }

    @Override
    public float c() {
        return 0;
    }

    @Override
    public float d() {
        return 0;
    }

    @Override
    public float e() {
        return region.q;
    }

    @Override
    public float f() {
        return region.r;
    }
}
