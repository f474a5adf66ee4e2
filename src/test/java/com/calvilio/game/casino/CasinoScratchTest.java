package com.calvilio.game.casino;

import android.bluetooth.BluetoothDevice;
import com.calvilio.game.TestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CasinoScratchTest {
    static void dump(String tag, TestSupport app, TestSupport.BtPeer peer) {
        System.out.println(tag + " " + app.screenName() + " " + app.texts());
        for (TestSupport.Frame g : peer.drain()) System.out.println(" got " + g.toString().substring(0, Math.min(300, g.toString().length())));
    }
    @Test
    public void explore() {
        TestSupport app = TestSupport.start();
        BluetoothDevice d = app.pair("Hugo", "00:11:22:33:44:66");
        app.tap(app.word("mainUnirse"));
        System.out.println("S1 " + app.screenName() + " " + app.texts());
        app.tap("Hugo");
        TestSupport.BtPeer host = app.acceptFromApp();
        String avatar = app.game().assets.avatarData;
        host.send(0, "{\"title\":\"ok\",\"volume\":1.0,\"maxRounds\":1,\"isPrivate\":true,\"roundDelay\":2,\"difficulty\":2,\"password\":\"2\",\"allowSpectators\":true,\"tags\":[\"" + avatar + "\"],\"rules\":[\"Hugo\"]}");
        app.seconds(1);
        dump("S2", app, host);
        host.send(4, "Iniciar");
        app.seconds(1);
        dump("S3", app, host);
        host.send(0, "2");
        String deck = "\"08\",\"012\",\"310\",\"313\",\"21\",\"15\",\"311\",\"05\",\"28\",\"18\",\"27\",\"23\",\"17\",\"112\",\"37\",\"11\",\"03\",\"26\",\"25\",\"213\",\"29\",\"22\",\"39\",\"02\",\"38\",\"35\",\"211\",\"16\",\"011\",\"111\",\"013\",\"34\",\"32\",\"36\",\"19\",\"09\",\"24\",\"12\",\"312\",\"14\",\"31\",\"13\",\"33\",\"04\",\"210\",\"06\",\"07\",\"212\",\"41\",\"010\",\"113\",\"01\",\"110\"";
        host.send(2, "{\"gameId\":1,\"names\":[" + deck + "],\"phase\":12}");
        app.seconds(3);
        dump("S4", app, host);
        for (com.calvilio.game.card.CardActor c : app.all(com.calvilio.game.card.CardActor.class)) System.out.println(" card " + c.cardCode + " " + c.g_3 + "," + c.h_3 + " parent " + c.getParent());
        host.send(2, "{\"gameId\":1,\"phase\":9}");
        app.seconds(1);
        dump("S5", app, host);
    }
}
