package com.calvilio.game.casino;

import android.bluetooth.BluetoothDevice;
import com.calvilio.game.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CasinoScratchTest {
    @Test
    public void explore() {
        TestSupport app = TestSupport.start();
        System.out.println("S1 " + app.screenName() + " " + app.texts());
        app.tap(app.word("mainCrear"));
        System.out.println("S2 " + app.screenName() + " " + app.texts());
        for (com.badlogic.gdx.f.a.b.e b : app.all(com.badlogic.gdx.f.a.b.e.class)) System.out.println(" btn " + b.g_3 + "," + b.h_3 + " " + b.i_2 + "x" + b.j);
    }
}
