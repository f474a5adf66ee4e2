// Stand-in for the libGDX engine: Action. a(delta) acts and returns true when done.
package com.badlogic.gdx.f.a;

public abstract class a_2 {
    private b_2 actor, target;

    public a_2() {
    }

    /** act(delta): true when finished */
    public abstract boolean a(float delta);

    /** setTarget(actor) */
    public void b(b_2 target) {
        this.target = target;
    }

    public b_2 getTarget() {
        return target;
    }

    public b_2 getActor() {
        return actor;
    }

    /** Called when the action is added to an actor (null when removed); the target defaults to that actor. */
    public void setActor(b_2 actor) {
        this.actor = actor;
        if (target == null) b(actor);
    }
}
