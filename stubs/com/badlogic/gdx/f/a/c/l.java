// Stand-in for the libGDX engine: ScissorStack.
package com.badlogic.gdx.f.a.c;

public final class l {
    private l() {
    }

    /** calculateScissors(camera, viewport x, y, width, height, batchTransform, area, scissor): scissor = area */
    public static void a(com.badlogic.gdx.graphics.a camera, float viewportX, float viewportY, float viewportWidth, float viewportHeight,
                         com.badlogic.gdx.math.Matrix4 batchTransform, com.badlogic.gdx.math.h area, com.badlogic.gdx.math.h scissor) {
        scissor.x = area.x;
        scissor.y = area.y;
        scissor.width = area.width;
        scissor.height = area.height;
    }
}
