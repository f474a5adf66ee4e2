// Stand-in for the libGDX engine: DragAndDrop. Each source gets a DragListener among its actor's capture
// listeners (c_3), kept in g; f_3 holds the targets. Callbacks: Source a() = dragStart, a(target) = dragStop
// (null when the drop missed); Target a(payload) = drag (accept?), a(source, payload) = drop, a() = reset.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public class f {
    /** targets */
    public final Array<c> f_3 = new Array<>();
    /** sourceListeners */
    public final ObjectMap<b, com.badlogic.gdx.f.a.c.g> g = new ObjectMap<>();
    private b dragSource;
    private a payload;
    private b_2 dragActor;
    private c target;
    private boolean isValidTarget;
    private float dragActorX = 14, dragActorY = -20;
    private int activePointer = -1;

    public f() {
    }

    /** addSource */
    public void a(final b source) {
        com.badlogic.gdx.f.a.c.g listener = new com.badlogic.gdx.f.a.c.g() {
            @Override
            public void dragStart(com.badlogic.gdx.f.a.f event, float x, float y, int pointer) {
                if (activePointer != -1) {
                    event.stop();
                    return;
                }
                activePointer = pointer;
                dragSource = source;
                payload = source.a();
                event.stop();
                if (payload != null && source.a_4.getStage() != null)
                    source.a_4.getStage().cancelTouchFocusExcept(this, source.a_4);
            }

            @Override
            public void drag(com.badlogic.gdx.f.a.f event, float x, float y, int pointer) {
                if (payload == null || pointer != activePointer) return;
                dragTo(event);
            }

            @Override
            public void dragStop(com.badlogic.gdx.f.a.f event, float x, float y, int pointer) {
                if (pointer != activePointer) return;
                activePointer = -1;
                if (payload == null) return;
                if (dragActor != null) {
                    dragActor.d_3 = com.badlogic.gdx.f.a.i.a;
                    dragActor.a();
                }
                if (isValidTarget) target.a(source, payload);
                source.a(isValidTarget ? target : null);
                if (target != null) target.a();
                dragSource = null;
                payload = null;
                target = null;
                isValidTarget = false;
                dragActor = null;
            }
        };
        listener.setTapSquareSize(8);
        source.a_4.c(listener);
        g.put(source, listener);
    }

    private void dragTo(com.badlogic.gdx.f.a.f event) {
        com.badlogic.gdx.f.a.h stage = event.getStage();
        c newTarget = null;
        isValidTarget = false;
        b_2 hit = stage.hit(event.stageX, event.stageY, true);
        if (hit == null) hit = stage.hit(event.stageX, event.stageY, false);
        if (hit != null) {
            for (c candidate : f_3.snapshot()) {
                if (!candidate.actor.isAscendantOf(hit)) continue;
                newTarget = candidate;
                break;
            }
        }
        if (newTarget != target) {
            if (target != null) target.a();
            target = newTarget;
        }
        if (newTarget != null) isValidTarget = newTarget.a(payload);
        b_2 actor = null;
        if (target != null) actor = isValidTarget ? payload.b : payload.c;
        if (actor == null) actor = payload.a;
        if (actor != dragActor) {
            if (dragActor != null) {
                dragActor.d_3 = com.badlogic.gdx.f.a.i.a;
                dragActor.a();
            }
            dragActor = actor;
            if (actor != null) {
                // the dragged actor follows the pointer but is never hit itself
                actor.d_3 = com.badlogic.gdx.f.a.i.b;
                stage.a(actor);
            }
        }
        if (actor == null) return;
        actor.a(event.stageX - actor.i_2 + dragActorX, event.stageY + dragActorY);
    }

    /** addTarget */
    public void a(c target) {
        f_3.add(target);
    }

    /** setDragActorPosition(x, y) */
    public void a(float x, float y) {
        dragActorX = x;
        dragActorY = y;
    }

    /** Payload: a dragActor, b validDragActor, c invalidDragActor, d object */
    public static class a {
        public b_2 a, b, c;
        public Object d;

        public a() {
        }
    }

    /** Source */
    public abstract static class b {
        /** actor */
        public final b_2 a_4;

        public b(b_2 actor) {
            if (actor == null) throw new IllegalArgumentException("actor cannot be null.");
            this.a_4 = actor;
        }

        /** dragStart: the payload, or null for no drag */
        public abstract a a();

        /** dragStop(target): target is null when the drop missed */
        public void a(c target) {
        }

        /** getActor */
        public b_2 b() {
            return a_4;
        }
    }

    /** Target */
    public abstract static class c {
        final b_2 actor;

        public c(b_2 actor) {
            if (actor == null) throw new IllegalArgumentException("actor cannot be null.");
            this.actor = actor;
            com.badlogic.gdx.f.a.h stage = actor.getStage();
            if (stage != null && actor == stage.d)
                throw new IllegalArgumentException("The stage root cannot be a drag and drop target.");
        }

        /** reset: the drag left this target (or ended) */
        public void a() {
        }

        /** drag: true when the payload may be dropped here */
        public abstract boolean a(a payload);

        /** drop */
        public abstract void a(b source, a payload);

        /** getActor */
        public b_2 b() {
            return actor;
        }
    }
}
