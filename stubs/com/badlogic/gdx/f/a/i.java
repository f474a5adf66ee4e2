// Stand-in for the libGDX engine: Touchable (a enabled, b disabled, c childrenOnly).
package com.badlogic.gdx.f.a;

public enum i {
    a, b, c
}
