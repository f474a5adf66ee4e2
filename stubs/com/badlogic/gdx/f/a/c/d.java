// Stand-in for the libGDX engine: ClickListener; a(x) = clicked, fired on a touch up over the actor after a touch down on it.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.f.a.b_2;

/**
 * A touch up over the actor, or near its touch down, calls a(x). Unlike libGDX's ClickListener,
 * dragging away never disarms it and taps aren't counted.
 */
public abstract class d extends com.badlogic.gdx.f.a.g {
    private static final float TAP_SQUARE_SIZE = 14;
    private float touchDownX = -1, touchDownY = -1;
    private int pressedPointer = -1;
    private boolean pressed;

    public d() {
    }

    @Override
    public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
        if (pressed) return false;
        if (pointer == 0 && button != 0) return false;
        pressed = true;
        pressedPointer = pointer;
        touchDownX = x;
        touchDownY = y;
        return true;
    }

    @Override
    public void b(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
        if (pointer != pressedPointer) return;
        boolean over = isOver(event.getListenerActor(), x, y);
        if (over && pointer == 0 && button != 0) over = false;
        pressed = false;
        pressedPointer = -1;
        if (over) a(x);
    }

    private boolean isOver(b_2 actor, float x, float y) {
        b_2 hit = actor.hit(x, y, true);
        if (hit != null && hit.isDescendantOf(actor)) return true;
        return touchDownX != -1 && Math.abs(x - touchDownX) < TAP_SQUARE_SIZE && Math.abs(y - touchDownY) < TAP_SQUARE_SIZE;
    }

    public boolean isPressed() {
        return pressed;
    }

    /** clicked(x) */
    public abstract void a(float x);
}
