// Stand-in for the libGDX engine: ChangeListener; a(actor) = changed(event, actor).
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.f.a.Event;
import com.badlogic.gdx.f.a.EventListener;

public abstract class c implements EventListener {
    public c() {
    }

    @Override
    public boolean handle(Event event) {
        if (!(event instanceof ChangeEvent)) return false;
        a(event.getTarget());
        return false;
    }

    /** changed(actor) */
    public abstract void a(com.badlogic.gdx.f.a.b_2 actor);
}
