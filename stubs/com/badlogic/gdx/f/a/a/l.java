// Stand-in for the libGDX engine: RotateToAction.
package com.badlogic.gdx.f.a.a;

/**
 * There is no shortest-direction option here, unlike libGDX.
 */
public class l extends o {
    float start, end;

    @Override
    protected void begin() {
        start = getTarget().getRotation();
    }

    @Override
    protected void update(float percent) {
        getTarget().g(start + (end - start) * percent);
    }
}
