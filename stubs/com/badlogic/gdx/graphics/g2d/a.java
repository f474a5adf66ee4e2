// Stand-in for the libGDX engine: Batch (nothing is drawn).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public interface a {
    /** setProjectionMatrix(matrix) */
    void a(Matrix4 projection);
}
