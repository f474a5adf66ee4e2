// Stand-in for the libGDX engine: Files.
package com.badlogic.gdx;

public interface Files {
    /** internal(path): the app's Android assets */
    com.badlogic.gdx.c.a b(String path);

    /** absolute(path) */
    com.badlogic.gdx.c.a c(String path);
}
