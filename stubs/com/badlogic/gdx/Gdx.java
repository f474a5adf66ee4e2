// Stand-in for the libGDX engine: Gdx. Holds the same objects as g (set by AndroidApplication.initialize).
package com.badlogic.gdx;

public final class Gdx {
    public static Application app;
    public static Files files;

    private Gdx() {
    }
}
