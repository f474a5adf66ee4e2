// Stand-in for the libGDX engine: GL20 (the calls do nothing: no GL here).
package com.badlogic.gdx.graphics;

public interface GL20 {
    void glClear(int mask);

    void glClearColor(float red, float green, float blue, float alpha);

    void glViewport(int x, int y, int width, int height);
}
