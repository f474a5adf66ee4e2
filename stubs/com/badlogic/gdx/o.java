// Stand-in for the libGDX engine: Screen. Every method is a default: show a(), render b() (no delta).
package com.badlogic.gdx;

public interface o {
    /** show() */
    default void a() {
    }

    /** render() */
    default void b() {
    }
}
