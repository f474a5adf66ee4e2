// Stand-in for the libGDX engine: InputMultiplexer; hands each event to its processors in order until one handles it.
package com.badlogic.gdx;

import java.util.ArrayList;
import java.util.Arrays;

public class k implements InputProcessor {
    /**
     * The list is fixed once constructed here; libGDX's InputMultiplexer also lets processors be
     * added and removed later.
     */
    private final ArrayList<InputProcessor> processors;

    public k(InputProcessor... processors) {
        this.processors = new ArrayList<>(Arrays.asList(processors));
    }

    private InputProcessor[] items() {
        return processors.toArray(new InputProcessor[0]);
    }

    @Override
    public boolean a(int keycode) {
        for (InputProcessor p : items()) if (p.a(keycode)) return true;
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        for (InputProcessor p : items()) if (p.keyUp(keycode)) return true;
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        for (InputProcessor p : items()) if (p.keyTyped(character)) return true;
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        for (InputProcessor p : items()) if (p.touchDown(screenX, screenY, pointer, button)) return true;
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        for (InputProcessor p : items()) if (p.touchUp(screenX, screenY, pointer, button)) return true;
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        for (InputProcessor p : items()) if (p.touchDragged(screenX, screenY, pointer)) return true;
        return false;
    }
}
