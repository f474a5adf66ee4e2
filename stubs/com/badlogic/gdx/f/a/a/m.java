// Stand-in for the libGDX engine: SequenceAction: runs its actions one after another (the next starts on the next act).
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.a_2;

public class m extends h {
    private int index;

    public m() {
    }

    public m(a_2 action1, a_2 action2) {
        addAction(action1);
        addAction(action2);
    }

    public m(a_2 action1, a_2 action2, a_2 action3) {
        addAction(action1);
        addAction(action2);
        addAction(action3);
    }

    public m(a_2 action1, a_2 action2, a_2 action3, a_2 action4) {
        addAction(action1);
        addAction(action2);
        addAction(action3);
        addAction(action4);
    }

    @Override
    public boolean a(float delta) {
        if (index >= actions.size()) return true;
        if (actions.get(index).a(delta)) {
            if (getActor() == null) return true;
            index++;
            if (index >= actions.size()) return true;
        }
        return false;
    }
}
