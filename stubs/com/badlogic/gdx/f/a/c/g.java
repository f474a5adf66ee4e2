// Stand-in for the libGDX engine: DragListener: a drag starts once the touch leaves a small square around the touch down.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.f.a.f;

/**
 * A drag starts when the pressing pointer leaves the tap square. Unlike libGDX's DragListener, it
 * keeps no drag start point or deltas.
 */
public class g extends com.badlogic.gdx.f.a.g {
    private float tapSquareSize = 14, touchDownX = -1, touchDownY = -1;
    private int pressedPointer = -1;
    private boolean dragging;

    public g() {
    }

    public void setTapSquareSize(float size) {
        tapSquareSize = size;
    }

    @Override
    public boolean a(f event, float x, float y, int pointer, int button) {
        if (pressedPointer != -1) return false;
        if (pointer == 0 && button != 0) return false;
        pressedPointer = pointer;
        touchDownX = x;
        touchDownY = y;
        return true;
    }

    @Override
    public void c(f event, float x, float y, int pointer) {
        if (pointer != pressedPointer) return;
        if (!dragging && (Math.abs(touchDownX - x) > tapSquareSize || Math.abs(touchDownY - y) > tapSquareSize)) {
            dragging = true;
            dragStart(event, x, y, pointer);
        }
        if (dragging) drag(event, x, y, pointer);
    }

    @Override
    public void b(f event, float x, float y, int pointer, int button) {
        if (pointer != pressedPointer) return;
        if (dragging) dragStop(event, x, y, pointer);
        dragging = false;
        pressedPointer = -1;
    }

    public void dragStart(f event, float x, float y, int pointer) {
    }

    public void drag(f event, float x, float y, int pointer) {
    }

    public void dragStop(f event, float x, float y, int pointer) {
    }
}
