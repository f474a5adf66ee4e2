package com.calvilio.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the program (README): AndroidLauncher through its lifecycle, 3 seconds of frames, then what shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        TestSupport app = TestSupport.start();
        app.seconds(3);
        System.out.println("Screen: " + app.screenName());
        for (String text : app.texts()) System.out.println("  " + text);
    }
}
