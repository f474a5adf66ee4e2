// Stand-in for the libGDX engine: DelayAction: waits, then runs its action (if any).
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b_2;

public class d extends a_2 {
    float duration, time;
    a_2 action;

    @Override
    public boolean a(float delta) {
        if (time < duration) {
            time += delta;
            if (time < duration) return false;
            delta = time - duration;
        }
        if (action == null) return true;
        return action.a(delta);
    }

    @Override
    public void setActor(b_2 actor) {
        if (action != null) action.setActor(actor);
        super.setActor(actor);
    }

    @Override
    public void b(b_2 target) {
        if (action != null) action.b(target);
        super.b(target);
    }
}
