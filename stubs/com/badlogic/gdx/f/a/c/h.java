// Stand-in for the libGDX engine: Drawable.
package com.badlogic.gdx.f.a.c;

public interface h {
    /** getLeftWidth */
    float a();

    /** draw(batch, x, y, width, height) */
    void a(com.badlogic.gdx.graphics.g2d.a batch, float x, float y, float width, float height);

    /** getRightWidth */
    float b();

    /** getTopHeight */
    float c();

    /** getBottomHeight */
    float d();

    /** getMinWidth */
    float e();

    /** getMinHeight */
    float f();
}
