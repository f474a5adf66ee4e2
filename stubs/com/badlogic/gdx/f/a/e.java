// Stand-in for the libGDX engine: Group (q = children in z-order, r_3 = transform).
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.utils.Array;

public class e extends b_2 {
    /** children */
    public final Array<b_2> q = new Array<>();
    /** transform */
    public boolean r_3 = true;

    public e() {
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        for (b_2 child : q.snapshot()) child.act(delta);
    }

    @Override
    public b_2 hit(float x, float y, boolean touchable) {
        if (touchable && d_3 == i.b) return null;
        if (!e) return null;
        for (int n = q.size() - 1; n >= 0; n--) {
            b_2 child = q.a(n);
            com.badlogic.gdx.math.i point = child.parentToLocalCoordinates(new com.badlogic.gdx.math.i(x, y));
            b_2 hit = child.hit(point.d, point.e, touchable);
            if (hit != null) return hit;
        }
        return super.hit(x, y, touchable);
    }

    /** addActor: an actor that is already a child moves to the top */
    public void b(b_2 actor) {
        if (actor.getParent() != null) actor.getParent().removeActor(actor, false);
        q.add(actor);
        adopt(actor);
    }

    public void addActorAt(int index, b_2 actor) {
        if (actor.getParent() != null) actor.getParent().removeActor(actor, false);
        if (index >= q.size()) q.add(actor);
        else q.insert(index, actor);
        adopt(actor);
    }

    private void adopt(b_2 actor) {
        actor.setParent(this);
        setStageDeep(actor, getStage());
        childrenChanged();
    }

    static void setStageDeep(b_2 actor, h stage) {
        actor.setStage(stage);
        if (actor instanceof e) for (b_2 child : ((e) actor).q.snapshot()) setStageDeep(child, stage);
    }

    @Override
    void setStage(h stage) {
        super.setStage(stage);
        for (b_2 child : q.snapshot()) setStageDeep(child, stage);
    }

    public boolean removeActor(b_2 actor, boolean unfocus) {
        if (!q.b(actor, true)) return false;
        if (unfocus && getStage() != null) getStage().unfocus(actor);
        actor.setParent(null);
        setStageDeep(actor, null);
        childrenChanged();
        return true;
    }

    /** clearChildren */
    public void c() {
        for (b_2 child : q.snapshot()) {
            child.setParent(null);
            setStageDeep(child, null);
        }
        q.clear();
        childrenChanged();
    }

    /**
     * On a group, j() empties it (children, and a table's cells) and keeps its listeners: Casino's piles are
     * emptied again and again (Pile.clearState) and keep their drag sources throughout.
     */
    @Override
    public void j() {
        b();
        c();
    }

    @Override
    public void validate() {
        for (b_2 child : q.snapshot()) child.validate();
    }

    protected void childrenChanged() {
        invalidateHierarchy();
    }
}
