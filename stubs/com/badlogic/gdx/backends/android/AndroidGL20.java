// Stand-in for the libGDX engine: GL20 of the Android backend; no GL here, the calls do nothing.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;

public final class AndroidGL20 implements GL20 {
    @Override
    public void glClear(int mask) {
    }

    @Override
    public void glClearColor(float red, float green, float blue, float alpha) {
    }

    @Override
    public void glViewport(int x, int y, int width, int height) {
    }
}
