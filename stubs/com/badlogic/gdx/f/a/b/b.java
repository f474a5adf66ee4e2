// Stand-in for the libGDX engine: ButtonGroup (b = minCheckCount, c = maxCheckCount); checking one unchecks the last.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.utils.Array;

public class b<T extends Button> {
    private final Array<T> buttons = new Array<>();
    private final Array<T> checkedButtons = new Array<>();
    /** minCheckCount */
    public int b;
    /** maxCheckCount */
    public int c = 1;
    private T lastChecked;

    @SafeVarargs
    public b(T... buttons) {
        b = 0;
        for (T button : buttons) a(button);
        b = 1;
    }

    /** getChecked(): the first checked button, or null */
    public T a() {
        return checkedButtons.size() > 0 ? checkedButtons.a(0) : null;
    }

    /** add(button) */
    public void a(T button) {
        if (button == null) throw new IllegalArgumentException("button cannot be null.");
        button.buttonGroup = null;
        boolean shouldCheck = button.s || buttons.size() < b;
        button.setChecked(false, true);
        button.buttonGroup = this;
        buttons.add(button);
        button.setChecked(shouldCheck, true);
    }

    @SuppressWarnings("unchecked")
    boolean canCheck(Button button, boolean newState) {
        if (button.s == newState) return false;
        if (!newState) {
            if (checkedButtons.size() <= b) return false;
            checkedButtons.b((T) button, true);
        } else {
            // No uncheckLast setting here: at the limit the last checked button is always
            // unchecked, as libGDX does by default; with uncheckLast off, libGDX refuses instead.
            if (c != -1 && checkedButtons.size() >= c) {
                if (lastChecked == null) return false;
                int old = b;
                b = 0;
                lastChecked.setChecked(false, true);
                b = old;
            }
            checkedButtons.add((T) button);
            lastChecked = (T) button;
        }
        return true;
    }
}
