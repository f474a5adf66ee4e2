// Stand-in for the libGDX engine: Vector2 (fields d = x, e = y).
package com.badlogic.gdx.math;

public class i {
    public float d;
    public float e;

    public i(float x, float y) {
        this.d = x;
        this.e = y;
    }

    @Override
    public String toString() {
        return "(" + d + "," + e + ")";
    }
}
