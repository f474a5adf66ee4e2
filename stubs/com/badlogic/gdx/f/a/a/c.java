// Stand-in for the libGDX engine: AlphaAction.
package com.badlogic.gdx.f.a.a;

/**
 * Fades only the target's own alpha, unlike libGDX, which can fade another color.
 */
public class c extends o {
    float start, end;

    @Override
    protected void begin() {
        start = getTarget().p_2.alpha;
    }

    @Override
    protected void update(float percent) {
        getTarget().p_2.alpha = start + (end - start) * percent;
    }
}
