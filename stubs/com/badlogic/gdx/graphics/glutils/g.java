// Stand-in for the libGDX engine: HdpiUtils (back buffer equals the logical screen here).
package com.badlogic.gdx.graphics.glutils;

public final class g {
    private g() {
    }

    /** toBackBufferX */
    public static int a(int logicalX) {
        return logicalX;
    }

    /** toBackBufferY */
    public static int b(int logicalY) {
        return logicalY;
    }
}
