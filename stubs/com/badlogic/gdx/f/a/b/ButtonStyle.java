// Stand-in for the libGDX engine: ButtonStyle (a up, b down, d checked).
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.c.h;

public class ButtonStyle {
    public h a, b, d;

    public ButtonStyle() {
    }
}
