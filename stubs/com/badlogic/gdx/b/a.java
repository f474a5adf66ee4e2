// Stand-in for the libGDX engine: Music. Loads nothing and plays nothing.
package com.badlogic.gdx.b;

public class a {
}
