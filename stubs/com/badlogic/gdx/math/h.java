// Stand-in for the libGDX engine: Rectangle.
package com.badlogic.gdx.math;

public class h {
    public float x, y, width, height;

    public h() {
    }
}
