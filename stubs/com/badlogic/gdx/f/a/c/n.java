// Stand-in for the libGDX engine: TextureRegionDrawable.
package com.badlogic.gdx.f.a.c;

public class n implements h {
    private final com.badlogic.gdx.graphics.g2d.j region;
    private final com.badlogic.gdx.graphics.b tint;

    public n(com.badlogic.gdx.graphics.g2d.j region) {
        this(region, null);
    }

    public n(com.badlogic.gdx.graphics.m texture) {
        this(new com.badlogic.gdx.graphics.g2d.j(texture), null);
    }

    private n(com.badlogic.gdx.graphics.g2d.j region, com.badlogic.gdx.graphics.b tint) {
        this.region = region;
        this.tint = tint;
    }

    public com.badlogic.gdx.graphics.g2d.j getRegion() {
        return region;
    }

    /** The tint, or null when not tinted. */
    public com.badlogic.gdx.graphics.b getTint() {
        return tint;
    }

    /** tint(color): a new drawable of the same region, tinted */
    public h a(com.badlogic.gdx.graphics.b tint) {
        return new n(region, new com.badlogic.gdx.graphics.b(tint.red, tint.green, tint.blue, tint.alpha));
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
