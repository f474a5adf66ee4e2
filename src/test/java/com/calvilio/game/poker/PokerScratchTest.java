package com.calvilio.game.poker;

import android.bluetooth.BluetoothDevice;
import com.calvilio.game.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PokerScratchTest {
    @Test
    public void explore() {
        TestSupport app = TestSupport.start();
        System.out.println("S1 " + app.screenName() + " " + app.texts());
        app.tap(app.word("mainCrear"));
        app.seconds(1);
        System.out.println("S2 " + app.screenName() + " " + app.texts());
        app.tapStage(96, 303);
        System.out.println("S3 " + app.screenName() + " " + app.texts());
        app.tap(app.word("crear"));
        app.seconds(1);
        System.out.println("S4 " + app.screenName() + " " + app.texts());
        BluetoothDevice d = app.pair("Luis", "00:11:22:33:44:55");
        TestSupport.BtPeer peer = app.connectToApp(d);
        TestSupport.Frame f = peer.next(3);
        System.out.println("F1 " + f);
        com.calvilio.game.GameModels.RoomSettings me = new com.calvilio.game.GameModels.RoomSettings();
        me.title = "miPerfil"; me.rules = new String[]{"Luis"}; me.tags = new String[]{app.game().assets.avatarData};
        peer.send(0, new com.badlogic.gdx.utils.l().a(me));
        app.seconds(1);
        System.out.println("S5 " + app.screenName() + " " + app.texts());
        app.tap(app.word("iniciar"));
        app.seconds(1);
        System.out.println("S6 " + app.screenName() + " " + app.texts());
        for (TestSupport.Frame x : peer.drain()) System.out.println("F " + x);
        com.calvilio.game.GameModels.PlayerInfo buy = new com.calvilio.game.GameModels.PlayerInfo("recomprar", 2);
        buy.score = 500;
        peer.send(4, new com.badlogic.gdx.utils.l().a(buy));
        peer.send(0, "askbaraja");
        app.seconds(3);
        System.out.println("S7 " + app.screenName() + " " + app.texts());
        for (TestSupport.Frame x : peer.drain()) System.out.println("F " + x);
    }
}
