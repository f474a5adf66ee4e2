// Stand-in for the libGDX engine: ParallelAction: runs its actions together; done when all are.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;
import com.badlogic.gdx.f.a.b_2;

import java.util.ArrayList;

public class h extends a_2 {
    final ArrayList<a_2> actions = new ArrayList<>();
    /**
     * Never cleared: there is no restart(), which in libGDX resets this and restarts each child
     * action.
     */
    private boolean complete;

    public h() {
    }

    public h(a_2 action1, a_2 action2, a_2 action3) {
        addAction(action1);
        addAction(action2);
        addAction(action3);
    }

    public void addAction(a_2 action) {
        actions.add(action);
        if (getActor() != null) action.setActor(getActor());
    }

    @Override
    public boolean a(float delta) {
        if (complete) return true;
        complete = true;
        for (a_2 action : new ArrayList<>(actions)) {
            if (action.getActor() != null && !action.a(delta)) complete = false;
            if (getActor() == null) return true;
        }
        return complete;
    }

    @Override
    public void setActor(b_2 actor) {
        for (a_2 action : actions) action.setActor(actor);
        super.setActor(actor);
    }
}
