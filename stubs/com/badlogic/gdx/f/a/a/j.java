// Stand-in for the libGDX engine: RemoveActorAction.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;

public class j extends a_2 {
    private boolean removed;

    public j() {
    }

    @Override
    public boolean a(float delta) {
        if (!removed) {
            removed = true;
            getTarget().a();
        }
        return true;
    }
}
