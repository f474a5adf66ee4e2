// Stand-in for the libGDX engine: Sound. Plays nothing; counts the plays.
package com.badlogic.gdx.b;

public class b {
    public int plays;

    public b(com.badlogic.gdx.c.a file) {
    }

    /** play() */
    public long a() {
        plays++;
        return plays;
    }
}
