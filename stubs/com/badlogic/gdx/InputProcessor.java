// Stand-in for the libGDX engine: InputProcessor. Screen coordinates have y down, 800x480.
package com.badlogic.gdx;

public interface InputProcessor {
    /** keyDown(keycode): back is 4, escape 131 */
    boolean a(int keycode);

    boolean keyUp(int keycode);

    boolean keyTyped(char character);

    boolean touchDown(int screenX, int screenY, int pointer, int button);

    boolean touchUp(int screenX, int screenY, int pointer, int button);

    boolean touchDragged(int screenX, int screenY, int pointer);
}
