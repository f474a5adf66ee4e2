// Stand-in for the libGDX engine: Button. A click toggles s (checked) and fires a ChangeEvent,
// as the engine does; a ButtonGroup may refuse the change.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.c.h;

public class Button extends i {
    /** isChecked */
    public boolean s;
    b<?> buttonGroup;
    private ButtonStyle style;
    private final com.badlogic.gdx.f.a.c.d clickListener;

    public Button(ButtonStyle style) {
        d_3 = com.badlogic.gdx.f.a.i.a;
        this.style = style;
        clickListener = new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void a(float x) {
                setChecked(!s, true);
            }
        };
        a(clickListener);
    }

    /** setChecked(checked), firing a ChangeEvent */
    public void b(boolean checked) {
        setChecked(checked, true);
    }

    public void setChecked(boolean checked, boolean fireEvent) {
        if (s == checked) return;
        if (buttonGroup != null && !buttonGroup.canCheck(this, checked)) return;
        s = checked;
        if (fireEvent) {
            com.badlogic.gdx.f.a.c.ChangeEvent event = new com.badlogic.gdx.f.a.c.ChangeEvent();
            if (fire(event)) s = !checked;
        }
        styleChanged();
    }

    public boolean isPressed() {
        return clickListener.isPressed();
    }

    void setButtonStyle(ButtonStyle style) {
        this.style = style;
        styleChanged();
    }

    /** The background for the state: down while pressed, checked while checked, else up. */
    protected h backgroundDrawable() {
        if (style == null) return null;
        if (isPressed() && style.b != null) return style.b;
        if (s && style.d != null) return style.d;
        return style.a;
    }

    /** Brings the shown drawables in line with the state and the style. */
    protected void styleChanged() {
        h background = backgroundDrawable();
        if (background != getBackground()) b(background);
    }

    @Override
    public void act(float delta) {
        styleChanged();
        super.act(delta);
    }

    @Override
    public void validate() {
        styleChanged();
        super.validate();
    }
}
