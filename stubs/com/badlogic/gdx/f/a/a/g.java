// Stand-in for the libGDX engine: MoveToAction.
package com.badlogic.gdx.f.a.a;

/**
 * There is no alignment here, unlike libGDX: this moves the bottom-left corner.
 */
public class g extends o {
    float startX, startY, endX, endY;

    @Override
    protected void begin() {
        startX = getTarget().g_3;
        startY = getTarget().h_3;
    }

    @Override
    protected void update(float percent) {
        getTarget().a(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}
