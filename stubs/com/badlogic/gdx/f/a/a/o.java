// Stand-in for the libGDX engine: TemporalAction: runs over a duration, optionally through an Interpolation.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;

public abstract class o extends a_2 {
    float duration, time;
    com.badlogic.gdx.math.c interpolation;
    private boolean began, complete;

    @Override
    public boolean a(float delta) {
        if (complete) return true;
        if (!began) {
            begin();
            began = true;
        }
        time += delta;
        complete = time >= duration;
        float percent = complete ? 1 : time / duration;
        if (interpolation != null) percent = interpolation.apply(percent);
        update(percent);
        if (complete) end();
        return complete;
    }

    protected void begin() {
    }

    protected void end() {
    }

    /** percent: 0 at the start, 1 at the end */
    protected abstract void update(float percent);
}
