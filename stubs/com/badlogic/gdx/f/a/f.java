// Stand-in for the libGDX engine: InputEvent (field b = target actor).
package com.badlogic.gdx.f.a;

public class f extends Event {
    public enum Type {
        touchDown, touchUp, touchDragged, keyDown, keyUp, keyTyped
    }

    /** target */
    public b_2 b;
    public Type type;
    public float stageX, stageY;
    public int pointer, button, keyCode;
    public char character;

    @Override
    public void setTarget(b_2 target) {
        super.setTarget(target);
        b = target;
    }

    /** The stage coordinates in the listener actor's coordinates. */
    public com.badlogic.gdx.math.i toCoordinates(b_2 actor) {
        return actor.stageToLocalCoordinates(new com.badlogic.gdx.math.i(stageX, stageY));
    }
}
