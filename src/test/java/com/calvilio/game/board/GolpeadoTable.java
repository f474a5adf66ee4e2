package com.calvilio.game.board;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.f.a.b_2;
import com.calvilio.game.GameModels;
import com.calvilio.game.TestSupport;
import com.calvilio.game.card.CardActor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A Golpeado table reached as a user does: the app hosts it (Bluetooth lobby, guests played through the shadows) or
 * joins one (the test plays the host). The other devices confirm every move they get, as DealBoard does.
 */
final class GolpeadoTable {
    static final Gson JSON = new Gson();
    final TestSupport app;
    final List<TestSupport.BtPeer> peers = new ArrayList<>();
    /** Game moves (channel 2) each peer got, in order; peers.get(i) is seat i + 2 when the app hosts. */
    final List<List<GameModels.BoardState>> got = new ArrayList<>();
    GameTable board;
    String[] deck;

    private GolpeadoTable(TestSupport app) {
        this.app = app;
    }

    /** The app hosts a table of `players`; the deck starts with `top` (the app's shuffle, stacked), then the rest. */
    static GolpeadoTable host(int players, boolean cero, String... top) {
        GolpeadoTable t = new GolpeadoTable(TestSupport.start());
        TestSupport app = t.app;
        app.tap(app.word("mainCrear"));
        // Golpeado is the last game of the list: scroll it up (the stand-in's pane has no swipe).
        com.badlogic.gdx.f.a.b.g list = app.all(com.badlogic.gdx.f.a.b.g.class).get(0);
        list.setScrollY(1000);
        app.frames(2);
        app.tap((b_2) TestSupport.field(app.screen(), "golpeadoButton"));
        if (!cero) app.tap((b_2) TestSupport.field(app.screen(), "ceroButton"));
        app.tap(app.word("crear"));
        for (int seat = 2; seat <= players; seat++) {
            String name = "P" + seat;
            TestSupport.BtPeer peer = app.connectToApp(app.pair(name, "00:11:22:33:44:0" + seat));
            GameModels.RoomSettings ok = JSON.fromJson(peer.next("\"ok\"", 10).text(), GameModels.RoomSettings.class);
            peer.send(0, profile("miPerfil", name, ok.password, app));
            if (seat > 2) {
                peer.next("perfiles", 10);
                peer.send(0, "{\"title\":\"ok\"}");
            }
            app.until(name + " seated", 10, () -> app.shows(name));
            t.peers.add(peer);
            t.got.add(new ArrayList<>());
        }
        app.tap(app.word("iniciar"));
        t.board = (GameTable) app.screen();
        t.deck = deck(top);
        t.board.deckCodes = t.deck.clone();
        for (TestSupport.BtPeer peer : t.peers) {
            peer.next("Iniciar", 5);
            peer.send(0, "askbaraja");
        }
        t.sync();
        // The deal comes a second later, and the lobby's seats fade out for another second.
        app.seconds(2.5);
        return t;
    }

    /** The app joins a table hosted by the test (seat `seat` of `players`, host seat 1) and asks for the deck. */
    static GolpeadoTable guest(int seat, int players, boolean cero) {
        GolpeadoTable t = new GolpeadoTable(TestSupport.start());
        TestSupport app = t.app;
        app.pair("Ana", "00:11:22:33:44:01");
        app.tap(app.word("mainUnirse"));
        app.tap("Ana");
        TestSupport.BtPeer host = app.acceptFromApp();
        GameModels.RoomSettings ok = JSON.fromJson(profile("ok", "Ana", Integer.toString(seat), app), GameModels.RoomSettings.class);
        ok.roundDelay = seat;
        ok.difficulty = players;
        ok.maxRounds = 3;
        ok.volume = 1.0F;
        ok.shuffled = cero;
        ok.allowSpectators = true;
        host.send(0, JSON.toJson(ok));
        host.next("miPerfil", 5);
        host.send(4, "Iniciar");
        t.peers.add(host);
        t.got.add(new ArrayList<>());
        t.board = (GameTable) app.screen();
        return t;
    }

    static String profile(String title, String name, String code, TestSupport app) {
        GameModels.RoomSettings s = new GameModels.RoomSettings();
        s.title = title;
        s.password = code;
        s.rules = new String[] {name};
        s.tags = new String[] {app.game().assets.avatarData};
        return JSON.toJson(s);
    }

    /** `top` first, then the other cards of the 52 in suit and value order. */
    static String[] deck(String... top) {
        Set<String> all = new LinkedHashSet<>(Arrays.asList(top));
        for (int suit = 0; suit < 4; suit++) {
            for (int value = 1; value <= 13; value++) all.add(suit + "" + value);
        }
        return all.toArray(new String[0]);
    }

    /**
     * Every peer reads what the app sent until the link is quiet; a game move is logged and confirmed ("Confirmar"
     * on channel 4) as DealBoard does.
     */
    void sync() {
        for (int round = 0, quiet = 0; round < 60 && quiet < 5; round++) {
            for (TestSupport.BtPeer peer : peers) {
                // The peer's reader waits up to a second for data unless woken, as a flush would.
                java.io.PipedInputStream sink = org.robolectric.Shadows.shadowOf(peer.socket).getOutputStreamSink();
                synchronized (sink) {
                    sink.notifyAll();
                }
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            quiet++;
            for (int i = 0; i < peers.size(); i++) {
                for (TestSupport.Frame f : peers.get(i).drain()) {
                    quiet = 0;
                    if (f.type != 2) continue;
                    got.get(i).add(JSON.fromJson(f.text(), GameModels.BoardState.class));
                    peers.get(i).send(4, "{\"name\":\"Confirmar\",\"id\":" + (i + 2) + "}");
                }
            }
        }
    }

    /** The last game move the peer of seat `seat` got. */
    GameModels.BoardState last(int seat) {
        sync();
        List<GameModels.BoardState> moves = got.get(seat - 2);
        return moves.get(moves.size() - 1);
    }

    /** The guest at `seat` plays a move (channel 2); the others get it relayed by the app and confirm it. */
    void play(int seat, int type, String... cards) {
        GameModels.BoardState move = new GameModels.BoardState(type, seat);
        move.cards = cards.length == 0 ? null : cards;
        play(seat, move);
    }

    void play(int seat, GameModels.BoardState move) {
        peers.get(seat - 2).send(2, JSON.toJson(move));
        sync();
        app.seconds(1);
        sync();
    }

    /** A guest answers a declaration with its own score (control message "11" to the host). */
    void score(int seat, int points, String... cards) {
        GameModels.PlayerInfo reply = new GameModels.PlayerInfo("11", seat);
        reply.score = points;
        reply.cards = cards;
        peers.get(seat - 2).send(4, JSON.toJson(reply));
        app.frames(5);
        sync();
    }

    CardActor hand(String code) {
        for (CardActor card : board.playerHand) if (card.cardCode.equals(code)) return card;
        throw new AssertionError("no " + code + " in the hand");
    }

    List<String> handCodes() {
        List<String> codes = new ArrayList<>();
        for (CardActor card : board.playerHand) codes.add(card.cardCode);
        return codes;
    }

    static float[] middle(b_2 actor) {
        com.badlogic.gdx.math.i p = actor.b(new com.badlogic.gdx.math.i(actor.i_2 / 2, actor.j / 2));
        return new float[] {p.d, p.e};
    }

    /** Drags one actor onto another, as a finger does, then lets the app's move reach the peers. */
    void drag(b_2 from, b_2 to) {
        float[] a = middle(from);
        float[] b = middle(to);
        app.drag(a[0], a[1], b[0], b[1]);
        sync();
    }

    void tap(b_2 actor) {
        app.tap(actor);
        sync();
    }

    static void assertCards(GameModels.BoardState move, int type, String... cards) {
        assertEquals(type, move.type);
        assertEquals(Arrays.asList(cards), Arrays.asList(move.cards));
    }
}
