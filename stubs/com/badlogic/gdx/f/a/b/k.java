// Stand-in for the libGDX engine: TextField. A touch gives it the stage's keyboard focus and asks its
// keyboard G to show; typed characters (stage keyTyped) are added, '\b' deletes the last one, then the
// listener E hears of it. A messageText, K alignment, S maxLength (0 = none).
package com.badlogic.gdx.f.a.b;

/**
 * Imitates a single-line text field: a touch takes the stage's keyboard focus and shows the
 * keyboard, and typing appends or removes characters at the end only. libGDX's TextField has a
 * cursor and selection instead.
 */
public class k extends com.badlogic.gdx.f.a.b_2 {
    /** messageText */
    public String A;
    /** listener */
    public k.f E;
    /** onscreen keyboard */
    public k.c G = new k.c() {
        @Override
        public void a() {
            if (com.badlogic.gdx.g.d != null) com.badlogic.gdx.g.d.a(true);
        }
    };
    /** alignment */
    public int K = 8;
    /** maxLength */
    public int S;
    private String text;
    private final k.g style;
    private boolean disabled;

    public k(String text, k.g style) {
        this.style = style;
        this.text = "";
        a(text);
        c(150, getPrefHeight());
        a(new com.badlogic.gdx.f.a.g() {
            @Override
            public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                if (pointer == 0 && button != 0) return false;
                if (disabled) return true;
                if (getStage() != null) getStage().b(k.this);
                G.a();
                return true;
            }

            @Override
            public boolean keyTyped(com.badlogic.gdx.f.a.f event, char character) {
                if (disabled || getStage() == null || getStage().getKeyboardFocus() != k.this) return false;
                type(character);
                return true;
            }
        });
    }

    private void type(char character) {
        String old = text;
        if (character == '\b') {
            if (text.length() > 0) text = text.length() == 1 ? "" : text.substring(0, text.length() - 1);
        } else if (character >= ' ' && character != 127 && (S <= 0 || text.length() < S)) {
            text = text + character;
        }
        // The ChangeEvent's cancelled result is ignored here, while libGDX's TextField puts the
        // old text back when the event is cancelled.
        if (!old.equals(text)) fire(new com.badlogic.gdx.f.a.c.ChangeEvent());
        // libGDX passes the field and the typed character to its listener, but this stub's
        // listener gets neither.
        if (E != null) E.a();
    }

    /** setText */
    public void a(String newText) {
        if (newText == null) newText = "";
        if (S > 0 && newText.length() > S) newText = newText.substring(0, S);
        text = newText.isEmpty() ? "" : newText;
    }

    /** setDisabled */
    public void c(boolean disabled) {
        this.disabled = disabled;
    }

    /** getText */
    public String m() {
        return text;
    }

    @Override
    public float getPrefHeight() {
        // This stub uses the font's line height. libGDX's TextField uses cap height minus twice
        // the descent, and never returns less than the background's minimum height.
        float height = style.font == null ? 0 : style.font.getLineHeight();
        if (style.background != null) height += style.background.c() + style.background.d();
        return height;
    }

    /** OnscreenKeyboard: a() = show */
    public interface c {
        void a();
    }

    /** TextFieldListener: a() = keyTyped */
    public interface f {
        void a();
    }

    /** TextFieldStyle */
    public static class g {
        public com.badlogic.gdx.graphics.g2d.b font;
        public com.badlogic.gdx.graphics.b fontColor;
        public com.badlogic.gdx.f.a.c.h cursor, selection, background;

        public g(com.badlogic.gdx.graphics.g2d.b font, com.badlogic.gdx.graphics.b fontColor, com.badlogic.gdx.f.a.c.h cursor,
                 com.badlogic.gdx.f.a.c.h selection, com.badlogic.gdx.f.a.c.h background) {
            this.font = font;
            this.fontColor = fontColor;
            this.cursor = cursor;
            this.selection = selection;
            this.background = background;
        }
    }
}
