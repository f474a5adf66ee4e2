// Stand-in for the libGDX engine: Application (the object under Gdx.app and g.a).
package com.badlogic.gdx;

public interface Application {
    /** postRunnable(runnable), short name */
    void a(Runnable runnable);

    /** log(tag, message) */
    void a(String tag, String message);

    /** exit() */
    void f();

    void postRunnable(Runnable runnable);
}
