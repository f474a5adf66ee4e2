// Stand-in for the libGDX engine: ScrollPane (s = widget, C = scrollX). The widget is at least the pane's
// size, its top at the pane's top, shifted left by C; touches outside the pane miss it.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.b_2;

public class g extends com.badlogic.gdx.f.a.e {
    /** scrollX */
    public float C;
    /** widget */
    public b_2 s;
    private float scrollY;

    public g(b_2 widget) {
        this.s = widget;
        if (widget != null) b(widget);
    }

    /** a boolean setting (fade scroll bars, flick scroll...); no effect here */
    public void b(boolean value) {
    }

    /** setScrollX, kept between 0 and the widget's overhang */
    public void j(float pixels) {
        C = Math.max(0, Math.min(pixels, maxX()));
    }

    public void setScrollY(float pixels) {
        scrollY = Math.max(0, Math.min(pixels, maxY()));
    }

    /** layout() */
    public void k_() {
        validate();
    }

    /** pack(): the pane takes the widget's preferred size */
    public void t() {
        if (s != null) c(s.getPrefWidth(), s.getPrefHeight());
    }

    private float widgetWidth() {
        return s == null ? 0 : Math.max(i_2, s.getPrefWidth());
    }

    private float widgetHeight() {
        return s == null ? 0 : Math.max(j, s.getPrefHeight());
    }

    private float maxX() {
        return Math.max(0, widgetWidth() - i_2);
    }

    private float maxY() {
        return Math.max(0, widgetHeight() - j);
    }

    @Override
    public void validate() {
        if (s != null) {
            float width = widgetWidth(), height = widgetHeight();
            s.c(width, height);
            s.a(-C, j - height + scrollY);
        }
        super.validate();
    }

    @Override
    public float getPrefWidth() {
        return s == null ? 0 : s.getPrefWidth();
    }

    @Override
    public float getPrefHeight() {
        return s == null ? 0 : s.getPrefHeight();
    }

    @Override
    public b_2 hit(float x, float y, boolean touchable) {
        if (x < 0 || x >= i_2 || y < 0 || y >= j) return null;
        return super.hit(x, y, touchable);
    }
}
