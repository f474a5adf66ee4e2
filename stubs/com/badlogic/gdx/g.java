// Stand-in for the libGDX engine: Gdx under its short name: a app, b graphics, d input, e files, g gl.
package com.badlogic.gdx;

public final class g {
    public static Application a;
    public static Graphics b;
    public static Input d;
    public static Files e;
    public static com.badlogic.gdx.graphics.GL20 g;

    private g() {
    }
}
