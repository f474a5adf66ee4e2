// Stand-in for the libGDX engine: Graphics of the Android backend, an 800x480 screen.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Graphics;

public final class AndroidGraphics implements Graphics {
    float deltaTime;

    @Override
    public int b() {
        return 800;
    }

    @Override
    public int c() {
        return 480;
    }

    @Override
    public int d() {
        return 800;
    }

    @Override
    public int e() {
        return 480;
    }

    @Override
    public float f() {
        return deltaTime;
    }

    @Override
    public void i() {
    }
}
