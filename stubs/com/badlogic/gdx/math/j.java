// Stand-in for the libGDX engine: Vector3.
package com.badlogic.gdx.math;

public class j {
    public float x, y, z;

    public j() {
    }

    /** set(x, y, z) */
    public j a(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }
}
