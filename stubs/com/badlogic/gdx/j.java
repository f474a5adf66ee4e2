// Stand-in for the libGDX engine: InputAdapter.
package com.badlogic.gdx;

/**
 * Every handler returns false, so no input event is ever reported as handled.
 */
public class j implements InputProcessor {
    public j() {
    }

    /** keyDown(keycode) */
    @Override
    public boolean a(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }
}
