// Stand-in for the libGDX engine: AndroidApplicationConfiguration (h useAccelerometer, j useCompass).
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public boolean h = true;
    public boolean j = true;

    public AndroidApplicationConfiguration() {
    }
}
