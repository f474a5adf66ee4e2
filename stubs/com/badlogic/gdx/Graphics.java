// Stand-in for the libGDX engine: Graphics (an 800x480 screen, no GL).
package com.badlogic.gdx;

public interface Graphics {
    /** getWidth() */
    int b();

    /** getHeight() */
    int c();

    /** getBackBufferWidth() */
    int d();

    /** getBackBufferHeight() */
    int e();

    /** getDeltaTime() */
    float f();

    /** requestRendering() */
    void i();
}
