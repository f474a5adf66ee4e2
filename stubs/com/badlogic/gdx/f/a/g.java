// Stand-in for the libGDX engine: InputListener. a = touchDown, b = touchUp, c = touchDragged.
package com.badlogic.gdx.f.a;

/**
 * Routes an input event by type to the key and touch callbacks, giving touch callbacks the point
 * in the listener actor's coordinates.
 */
public class g implements EventListener {
    public g() {
    }

    @Override
    public boolean handle(Event e) {
        if (!(e instanceof f)) return false;
        f event = (f) e;
        switch (event.type) {
            case keyDown:
                return keyDown(event, event.keyCode);
            case keyUp:
                return false;
            case keyTyped:
                return keyTyped(event, event.character);
            default:
                break;
        }
        com.badlogic.gdx.math.i point = event.toCoordinates(event.getListenerActor());
        switch (event.type) {
            case touchDown:
                // Unlike libGDX, a handled touch down does not register a touch focus here.
                return a(event, point.d, point.e, event.pointer, event.button);
            case touchUp:
                b(event, point.d, point.e, event.pointer, event.button);
                return true;
            case touchDragged:
                c(event, point.d, point.e, event.pointer);
                return true;
            default:
                return false;
        }
    }

    /** touchDown: return true to receive the drags and the touch up */
    public boolean a(f event, float x, float y, int pointer, int button) {
        return false;
    }

    /** touchUp */
    public void b(f event, float x, float y, int pointer, int button) {
    }

    /** touchDragged */
    public void c(f event, float x, float y, int pointer) {
    }

    public boolean keyDown(f event, int keycode) {
        return false;
    }

    public boolean keyTyped(f event, char character) {
        return false;
    }
}
