// Stand-in for the libGDX engine: MoveByAction.
package com.badlogic.gdx.f.a.a;

public class f extends i {
    float amountX, amountY;

    @Override
    protected void updateRelative(float percentDelta) {
        getTarget().a(getTarget().g_3 + amountX * percentDelta, getTarget().h_3 + amountY * percentDelta);
    }
}
