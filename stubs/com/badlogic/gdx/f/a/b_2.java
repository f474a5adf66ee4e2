// Stand-in for the libGDX engine: Actor. State lives in the fields the code reads and writes
// (g_3 x, h_3 y, i_2 width, j height, e visible, d_3 touchable, p_2 color, c_3 capture listeners).
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.utils.Array;

/**
 * Imitates a scene-graph actor whose bounds, visibility, touchability, color, listeners and
 * actions live in fields. Events run through capture listeners from the root down, then bubble
 * back up. Points convert between local, parent and stage coordinates. Unlike libGDX's Actor,
 * setPosition and setRotation call no positionChanged or rotationChanged hook, and there is no
 * draw method.
 */
public class b_2 {
    private h stage;
    private e parent;
    private final Array<EventListener> listeners = new Array<>();
    /** captureListeners */
    public final Array<EventListener> c_3 = new Array<>();
    private final Array<a_2> actions = new Array<>();
    /** touchable */
    public i d_3 = i.a;
    /** visible */
    public boolean e = true;
    /** x, y, width */
    public float g_3, h_3, i_2;
    /** height */
    public float j;
    private float originX, originY, scaleX = 1, scaleY = 1, rotation;
    /** color */
    public final com.badlogic.gdx.graphics.b p_2 = new com.badlogic.gdx.graphics.b(1, 1, 1, 1);

    public b_2() {
    }

    /** Runs the actions; finished ones are removed. */
    public void act(float delta) {
        for (int n = 0; n < actions.size(); n++) {
            a_2 action = actions.a(n);
            if (action.a(delta) && n < actions.size()) {
                a_2 current = actions.a(n);
                int index = current == action ? n : actions.indexOf(action);
                if (index != -1) {
                    actions.removeIndex(index);
                    action.setActor(null);
                    n--;
                }
            }
        }
    }

    /** Fires the event: capture listeners from the root down to this actor, then listeners from this actor up. */
    public boolean fire(Event event) {
        if (event.getStage() == null) event.setStage(getStage());
        event.setTarget(this);
        java.util.ArrayList<e> ancestors = new java.util.ArrayList<>();
        for (e p = parent; p != null; p = p.getParent()) ancestors.add(p);
        for (int n = ancestors.size() - 1; n >= 0; n--) {
            ancestors.get(n).notifyListeners(event, true);
            if (event.isStopped()) return event.isCancelled();
        }
        notifyListeners(event, true);
        if (event.isStopped()) return event.isCancelled();
        notifyListeners(event, false);
        if (!event.getBubbles()) return event.isCancelled();
        if (event.isStopped()) return event.isCancelled();
        for (e ancestor : ancestors) {
            ancestor.notifyListeners(event, false);
            if (event.isStopped()) return event.isCancelled();
        }
        return event.isCancelled();
    }

    boolean notifyListeners(Event event, boolean capture) {
        Array<EventListener> list = capture ? c_3 : listeners;
        if (list.size() == 0) return event.isCancelled();
        event.setListenerActor(this);
        event.setCapture(capture);
        if (event.getStage() == null) event.setStage(stage);
        for (EventListener listener : list.snapshot()) {
            if (listener.handle(event)) {
                event.handle();
                if (event instanceof f) {
                    f input = (f) event;
                    if (input.type == f.Type.touchDown && event.getStage() != null)
                        event.getStage().addTouchFocus(listener, this, input.getTarget(), input.pointer, input.button);
                }
            }
        }
        return event.isCancelled();
    }

    /** The deepest visible (and, if touchable, touchable) actor at the point in local coordinates, or null. */
    public b_2 hit(float x, float y, boolean touchable) {
        if (touchable && d_3 != i.a) return null;
        if (!e) return null;
        return x >= 0 && x < i_2 && y >= 0 && y < j ? this : null;
    }

    /** remove() from the parent */
    public boolean a() {
        if (parent != null) return parent.removeActor(this, true);
        return false;
    }

    /** addListener */
    public boolean a(EventListener listener) {
        if (listener == null) throw new IllegalArgumentException("listener cannot be null.");
        if (!listeners.b(listener)) listeners.add(listener);
        return true;
    }

    /** addAction */
    public void a(a_2 action) {
        action.setActor(this);
        actions.add(action);
    }

    /** setPosition */
    public void a(float x, float y) {
        if (g_3 != x || h_3 != y) {
            g_3 = x;
            h_3 = y;
        }
    }

    /** setBounds */
    public void a(float x, float y, float width, float height) {
        a(x, y);
        c(width, height);
    }

    /** setZIndex: the place among the parent's children (clamped to the last) */
    public void a(int index) {
        if (index < 0) throw new IllegalArgumentException("ZIndex cannot be < 0.");
        if (parent == null) return;
        Array<b_2> children = parent.q;
        if (children.size() == 1) return;
        index = Math.min(index, children.size() - 1);
        if (children.a(index) == this) return;
        if (!children.b(this, true)) return;
        children.insert(index, this);
    }

    /** clearActions */
    public void b() {
        for (a_2 action : actions.snapshot()) action.setActor(null);
        actions.clear();
    }

    /** removeListener */
    public boolean b(EventListener listener) {
        return listeners.b(listener, true);
    }

    /** localToStageCoordinates */
    public com.badlogic.gdx.math.i b(com.badlogic.gdx.math.i local) {
        for (b_2 actor = this; actor != null; actor = actor.parent) actor.c(local);
        return local;
    }

    /** setX */
    public void b(float x) {
        a(x, h_3);
    }

    /** addCaptureListener */
    public boolean c(EventListener listener) {
        if (listener == null) throw new IllegalArgumentException("listener cannot be null.");
        if (!c_3.b(listener)) c_3.add(listener);
        return true;
    }

    /** localToParentCoordinates */
    public com.badlogic.gdx.math.i c(com.badlogic.gdx.math.i local) {
        float rot = -rotation;
        if (rot == 0) {
            if (scaleX == 1 && scaleY == 1) {
                local.d += g_3;
                local.e += h_3;
            } else {
                local.d = (local.d - originX) * scaleX + originX + g_3;
                local.e = (local.e - originY) * scaleY + originY + h_3;
            }
        } else {
            float cos = (float) Math.cos(Math.toRadians(rot)), sin = (float) Math.sin(Math.toRadians(rot));
            float tox = (local.d - originX) * scaleX, toy = (local.e - originY) * scaleY;
            local.d = tox * cos + toy * sin + originX + g_3;
            local.e = tox * -sin + toy * cos + originY + h_3;
        }
        return local;
    }

    /** setY */
    public void c(float y) {
        a(g_3, y);
    }

    /** setSize */
    public void c(float width, float height) {
        if (i_2 != width || j != height) {
            i_2 = width;
            j = height;
            sizeChanged();
        }
    }

    /** setWidth */
    public void d(float width) {
        c(width, j);
    }

    /** setOrigin */
    public void d(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    /** setHeight */
    public void e(float height) {
        c(i_2, height);
    }

    /** getZIndex */
    public int f() {
        return parent == null ? -1 : parent.q.indexOf(this);
    }

    /** setRotation */
    public void g(float degrees) {
        rotation = degrees;
    }

    /** clear(): actions and listeners */
    public void j() {
        b();
        listeners.clear();
        c_3.clear();
    }

    public com.badlogic.gdx.math.i parentToLocalCoordinates(com.badlogic.gdx.math.i point) {
        if (rotation == 0) {
            if (scaleX == 1 && scaleY == 1) {
                point.d -= g_3;
                point.e -= h_3;
            } else {
                point.d = (point.d - g_3 - originX) / scaleX + originX;
                point.e = (point.e - h_3 - originY) / scaleY + originY;
            }
        } else {
            float cos = (float) Math.cos(Math.toRadians(rotation)), sin = (float) Math.sin(Math.toRadians(rotation));
            float tox = point.d - g_3 - originX, toy = point.e - h_3 - originY;
            point.d = (tox * cos + toy * sin) / scaleX + originX;
            point.e = (tox * -sin + toy * cos) / scaleY + originY;
        }
        return point;
    }

    public com.badlogic.gdx.math.i stageToLocalCoordinates(com.badlogic.gdx.math.i point) {
        if (parent != null) parent.stageToLocalCoordinates(point);
        parentToLocalCoordinates(point);
        return point;
    }

    public boolean isDescendantOf(b_2 actor) {
        for (b_2 p = this; p != null; p = p.parent) if (p == actor) return true;
        return false;
    }

    public boolean isAscendantOf(b_2 actor) {
        return actor != null && actor.isDescendantOf(this);
    }

    public h getStage() {
        return stage;
    }

    void setStage(h stage) {
        this.stage = stage;
    }

    public e getParent() {
        return parent;
    }

    void setParent(e parent) {
        this.parent = parent;
    }

    public float getRotation() {
        return rotation;
    }

    /** Layout: the preferred size (widgets compute it from their content). */
    public float getPrefWidth() {
        return i_2;
    }

    public float getPrefHeight() {
        return j;
    }

    /** Lays out this actor (and its children) when needed. */
    public void validate() {
    }

    /** Marks this actor's layout and its ancestors' as needing a new layout. */
    public void invalidateHierarchy() {
        invalidate();
        if (parent != null) parent.invalidateHierarchy();
    }

    /**
     * This does nothing, so invalidateHierarchy and sizeChanged mark nothing. In libGDX only
     * Layout widgets have invalidate and invalidateHierarchy, and Actor's sizeChanged is empty.
     */
    public void invalidate() {
    }

    protected void sizeChanged() {
        invalidate();
    }

    @Override
    public String toString() {
        // No name is kept, so this is always the class name after its last dot; libGDX's Actor
        // returns its name when one is set.
        String name = getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
