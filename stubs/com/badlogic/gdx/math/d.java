// Stand-in for the libGDX engine: MathUtils.
package com.badlogic.gdx.math;

public final class d {
    private d() {
    }

    /** sinDeg */
    public static float c(float degrees) {
        return (float) Math.sin(Math.toRadians(degrees));
    }

    /** cosDeg */
    public static float d(float degrees) {
        return (float) Math.cos(Math.toRadians(degrees));
    }
}
