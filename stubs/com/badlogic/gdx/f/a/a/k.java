// Stand-in for the libGDX engine: RotateByAction.
package com.badlogic.gdx.f.a.a;

public class k extends i {
    float amount;

    @Override
    protected void updateRelative(float percentDelta) {
        getTarget().g(getTarget().getRotation() + amount * percentDelta);
    }
}
