// Stand-in for the libGDX engine: Input of the Android backend. Holds the input processor and feeds it
// Android key events (back 4; escape 111 becomes 131) and touches (view pixels taken as 800x480 screen pixels).
package com.badlogic.gdx.backends.android;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

public final class AndroidInput implements Input {
    private InputProcessor processor;
    private boolean catchBack;

    /** setOnscreenKeyboardVisible: there is no keyboard to show */
    @Override
    public void a(boolean visible) {
    }

    @Override
    public void a(InputProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void e() {
        catchBack = true;
    }

    public InputProcessor getInputProcessor() {
        return processor;
    }

    boolean onKey(KeyEvent event) {
        if (processor == null) return false;
        int code = event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE ? 131 : event.getKeyCode();
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The processor gets each key at once, inside the Android callback, while libGDX
            // queues input events and hands them over at the start of the next frame on its render
            // thread.
            handled = processor.a(code);
            char character = code == KeyEvent.KEYCODE_DEL ? '\b' : (char) event.getUnicodeChar();
            if (character != 0) handled |= processor.keyTyped(character);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            handled = processor.keyUp(code);
        }
        return handled || code == KeyEvent.KEYCODE_BACK && catchBack;
    }

    boolean onTouch(MotionEvent event) {
        if (processor == null) return false;
        int index = event.getActionIndex();
        int pointer = event.getPointerId(index);
        int x = (int) event.getX(index), y = (int) event.getY(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                processor.touchDown(x, y, pointer, 0);
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int n = 0; n < event.getPointerCount(); n++)
                    processor.touchDragged((int) event.getX(n), (int) event.getY(n), event.getPointerId(n));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                processor.touchUp(x, y, pointer, 0);
                return true;
            default:
                return false;
        }
    }
}
