// Stand-in for the libGDX engine: Interpolation.
package com.badlogic.gdx.math;

public abstract class c {
    /** fade (smoothstep-like) */
    public static final c B = new c() {
        @Override
        public float apply(float a) {
            return a * a * a * (a * (a * 6 - 15) + 10);
        }
    };
    /** pow2Out */
    public static final c D = new c() {
        @Override
        public float apply(float a) {
            return 1 - (a - 1) * (a - 1);
        }
    };

    /** apply(alpha) for alpha in 0..1 */
    public abstract float apply(float a);
}
