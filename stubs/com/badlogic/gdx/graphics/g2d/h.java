// Stand-in for the libGDX engine: SpriteBatch. Draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public class h implements a {
    private final Matrix4 projection = new Matrix4();

    public h() {
    }

    @Override
    public void a(Matrix4 matrix) {
        System.arraycopy(matrix.val, 0, projection.val, 0, 16);
    }

    /** draw(texture, spriteVertices, offset, count): nothing is drawn */
    public void a(com.badlogic.gdx.graphics.m texture, float[] vertices, int offset, int count) {
    }
}
