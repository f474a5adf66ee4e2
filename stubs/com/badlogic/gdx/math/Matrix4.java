// Stand-in for the libGDX engine: Matrix4 (column-major 4x4).
package com.badlogic.gdx.math;

public class Matrix4 {
    public final float[] val = new float[16];

    public Matrix4() {
        val[0] = val[5] = val[10] = val[15] = 1;
    }

    public Matrix4 setToOrtho(float left, float right, float bottom, float top) {
        java.util.Arrays.fill(val, 0);
        val[0] = 2 / (right - left);
        val[5] = 2 / (top - bottom);
        // Depth is fixed, as if near were -1 and far were 1.
        val[10] = -1;
        val[12] = -(right + left) / (right - left);
        val[13] = -(top + bottom) / (top - bottom);
        val[15] = 1;
        return this;
    }
}
