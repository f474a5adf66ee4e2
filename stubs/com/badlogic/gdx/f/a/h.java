// Stand-in for the libGDX engine: Stage. act runs the actions; touches hit-test the actors and fire
// their listeners; keys go to the keyboard focus (or the root). Screen coordinates: 800x480, y down.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;

/**
 * Keeps a root group, one keyboard focus and a list of touch focuses: touch downs hit-test and
 * fire on the deepest actor, drags and ups go straight to the listeners holding focus for that
 * pointer, and cancelling a focus sends its listener a touch up far off the stage.
 */
public class h implements InputProcessor {
    /** viewport */
    public com.badlogic.gdx.utils.c.b b;
    /** batch */
    public com.badlogic.gdx.graphics.g2d.a c;
    /** root */
    public final e d;
    private b_2 keyboardFocus;
    private final ArrayList<TouchFocus> touchFocuses = new ArrayList<>();

    private static final class TouchFocus {
        EventListener listener;
        b_2 listenerActor, target;
        int pointer, button;
    }

    public h(com.badlogic.gdx.utils.c.b viewport) {
        this(viewport, new com.badlogic.gdx.graphics.g2d.h());
    }

    public h(com.badlogic.gdx.utils.c.b viewport, com.badlogic.gdx.graphics.g2d.a batch) {
        this.b = viewport;
        this.c = batch;
        this.d = new e();
        this.d.setStage(this);
        if (com.badlogic.gdx.g.b != null) viewport.a(com.badlogic.gdx.g.b.b(), com.badlogic.gdx.g.b.c());
    }

    /** draw(): lays the actors out; nothing is drawn */
    public void a() {
        if (b != null && b.a != null) b.a.a();
        d.validate();
    }

    /** addActor: an actor already on the stage moves to the top */
    public void a(b_2 actor) {
        d.b(actor);
    }

    /** act(delta) */
    public void a(float delta) {
        // Unlike libGDX, no enter or exit events are fired for the pointers before the actors act.
        d.act(delta);
    }

    /** setKeyboardFocus */
    public void b(b_2 actor) {
        // Only stores the actor; libGDX also fires focus events and lets a listener veto the
        // change.
        keyboardFocus = actor;
    }

    /** clear(): removes every actor, the root's listeners and actions, and all focus */
    public void c() {
        unfocusAll();
        d.j();
    }

    public b_2 getKeyboardFocus() {
        return keyboardFocus;
    }

    public void unfocusAll() {
        keyboardFocus = null;
        cancelTouchFocus();
    }

    /** Drops the keyboard and touch focus held by the actor or its descendants. */
    public void unfocus(b_2 actor) {
        if (keyboardFocus != null && keyboardFocus.isDescendantOf(actor)) keyboardFocus = null;
        for (TouchFocus focus : new ArrayList<>(touchFocuses))
            if (focus.listenerActor == actor || focus.listenerActor != null && focus.listenerActor.isDescendantOf(actor))
                cancel(focus);
    }

    /** The deepest actor at the stage point, or null. */
    public b_2 hit(float stageX, float stageY, boolean touchable) {
        com.badlogic.gdx.math.i point = d.parentToLocalCoordinates(new com.badlogic.gdx.math.i(stageX, stageY));
        return d.hit(point.d, point.e, touchable);
    }

    /** Screen coordinates (y down) to stage coordinates (y up) through the viewport. */
    public com.badlogic.gdx.math.i screenToStageCoordinates(com.badlogic.gdx.math.i screen) {
        // With no graphics set, the screen height is taken as 480, and with no viewport or a zero
        // screen size only y is flipped; libGDX always unprojects through the viewport.
        float screenHeight = com.badlogic.gdx.g.b != null ? com.badlogic.gdx.g.b.c() : 480;
        if (b == null || b.f == 0 || b.g_3 == 0) {
            screen.e = screenHeight - screen.e;
            return screen;
        }
        screen.d = (screen.d - b.d) * b.b / b.f;
        screen.e = (screenHeight - screen.e - b.e) * b.c / b.g_3;
        return screen;
    }

    /** Stage coordinates to screen coordinates (y down): the inverse of screenToStageCoordinates. */
    public com.badlogic.gdx.math.i stageToScreenCoordinates(com.badlogic.gdx.math.i stage) {
        float screenHeight = com.badlogic.gdx.g.b != null ? com.badlogic.gdx.g.b.c() : 480;
        if (b == null || b.f == 0 || b.g_3 == 0) {
            stage.e = screenHeight - stage.e;
            return stage;
        }
        stage.d = stage.d * b.f / b.b + b.d;
        stage.e = screenHeight - (stage.e * b.g_3 / b.c + b.e);
        return stage;
    }

    private f event(f.Type type, int screenX, int screenY, int pointer, int button) {
        com.badlogic.gdx.math.i point = screenToStageCoordinates(new com.badlogic.gdx.math.i(screenX, screenY));
        f event = new f();
        event.setStage(this);
        event.type = type;
        event.stageX = point.d;
        event.stageY = point.e;
        event.pointer = pointer;
        event.button = button;
        return event;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Lays the actors out before hit-testing, and unlike libGDX does no inside-the-viewport
        // check.
        d.validate();
        f event = event(f.Type.touchDown, screenX, screenY, pointer, button);
        b_2 target = hit(event.stageX, event.stageY, true);
        if (target == null) {
            if (d.d_3 == i.a) d.fire(event);
        } else {
            target.fire(event);
        }
        return event.isHandled();
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (touchFocuses.isEmpty()) return false;
        f event = event(f.Type.touchDragged, screenX, screenY, pointer, 0);
        for (TouchFocus focus : new ArrayList<>(touchFocuses)) {
            if (focus.pointer != pointer || !touchFocuses.contains(focus)) continue;
            event.setTarget(focus.target);
            event.setListenerActor(focus.listenerActor);
            if (focus.listener.handle(event)) event.handle();
        }
        return event.isHandled();
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (touchFocuses.isEmpty()) return false;
        f event = event(f.Type.touchUp, screenX, screenY, pointer, button);
        for (TouchFocus focus : new ArrayList<>(touchFocuses)) {
            if (focus.pointer != pointer || focus.button != button) continue;
            if (!touchFocuses.remove(focus)) continue;
            event.setTarget(focus.target);
            event.setListenerActor(focus.listenerActor);
            if (focus.listener.handle(event)) event.handle();
        }
        return event.isHandled();
    }

    /** keyDown(keycode) to the keyboard focus, else the root */
    @Override
    public boolean a(int keycode) {
        f event = new f();
        event.setStage(this);
        event.type = f.Type.keyDown;
        event.keyCode = keycode;
        (keyboardFocus == null ? d : keyboardFocus).fire(event);
        return event.isHandled();
    }

    @Override
    public boolean keyUp(int keycode) {
        f event = new f();
        event.setStage(this);
        event.type = f.Type.keyUp;
        event.keyCode = keycode;
        (keyboardFocus == null ? d : keyboardFocus).fire(event);
        return event.isHandled();
    }

    @Override
    public boolean keyTyped(char character) {
        f event = new f();
        event.setStage(this);
        event.type = f.Type.keyTyped;
        event.character = character;
        (keyboardFocus == null ? d : keyboardFocus).fire(event);
        return event.isHandled();
    }

    void addTouchFocus(EventListener listener, b_2 listenerActor, b_2 target, int pointer, int button) {
        // An identical focus is not added twice here; libGDX adds each one.
        for (TouchFocus focus : touchFocuses)
            if (focus.listener == listener && focus.listenerActor == listenerActor && focus.target == target
                    && focus.pointer == pointer && focus.button == button) return;
        TouchFocus focus = new TouchFocus();
        focus.listener = listener;
        focus.listenerActor = listenerActor;
        focus.target = target;
        focus.pointer = pointer;
        focus.button = button;
        touchFocuses.add(focus);
    }

    /** Ends every touch focus with a touch up far outside, so no click follows. */
    public void cancelTouchFocus() {
        for (TouchFocus focus : new ArrayList<>(touchFocuses)) cancel(focus);
    }

    /** Cancels every touch focus but the given listener's on the given actor. */
    public void cancelTouchFocusExcept(EventListener listener, b_2 listenerActor) {
        for (TouchFocus focus : new ArrayList<>(touchFocuses))
            if (focus.listener != listener || focus.listenerActor != listenerActor) cancel(focus);
    }

    private void cancel(TouchFocus focus) {
        if (!touchFocuses.remove(focus)) return;
        f event = new f();
        event.setStage(this);
        event.type = f.Type.touchUp;
        event.stageX = Integer.MIN_VALUE;
        event.stageY = Integer.MIN_VALUE;
        event.pointer = focus.pointer;
        event.button = focus.button;
        event.setTarget(focus.target);
        event.setListenerActor(focus.listenerActor);
        focus.listener.handle(event);
    }
}
