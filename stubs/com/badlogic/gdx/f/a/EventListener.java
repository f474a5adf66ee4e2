// Stand-in for the libGDX engine: EventListener.
package com.badlogic.gdx.f.a;

public interface EventListener {
    /** Returns true when the event was handled. */
    boolean handle(Event event);
}
