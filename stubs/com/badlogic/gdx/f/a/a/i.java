// Stand-in for the libGDX engine: RelativeTemporalAction: applies the change in percent since the last step.
package com.badlogic.gdx.f.a.a;

public abstract class i extends o {
    private float lastPercent;

    @Override
    protected void begin() {
        lastPercent = 0;
    }

    @Override
    protected void update(float percent) {
        updateRelative(percent - lastPercent);
        lastPercent = percent;
    }

    protected abstract void updateRelative(float percentDelta);
}
