package com.calvilio.game.casino;

import static org.junit.Assert.assertEquals;

import com.calvilio.game.GameModels.GameState;
import com.calvilio.game.TestSupport;
import com.calvilio.game.card.CardActor;
import com.calvilio.game.table.piles.Pile;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Steps the Casino tests share: the way to a table as host or guest, the other devices' moves, the user's drags. */
final class CasinoSteps {
    static final Gson JSON = new Gson();
    final TestSupport app = TestSupport.start();
    TestSupport.BtPeer peer;
    /** True when the app is the guest (the test plays the host). */
    boolean guest;

    /** A small PNG in Base64, as a device sends its player's photo. */
    static String picture() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            new com.badlogic.gdx.graphics.l.b().a(png, new com.badlogic.gdx.graphics.Pixmap(8, 8, com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return com.calvilio.game.Base64.encode(png.toByteArray());
    }

    /** The app hosts a Casino table (joker on); each named guest joins in turn (seats 2, 3, ...) and asks for the deck. */
    List<TestSupport.BtPeer> host(String... names) {
        app.tap(app.word("mainCrear"));
        app.tap(app.word("crear"));
        List<TestSupport.BtPeer> guests = new ArrayList<>();
        for (int g = 0; g < names.length; g++) {
            TestSupport.BtPeer p = app.connectToApp(app.pair(names[g], "00:11:22:33:44:5" + g));
            p.next("\"ok\"", 20);
            p.send(0, "{\"title\":\"miPerfil\",\"password\":\"" + (g + 2) + "\",\"tags\":[\"" + picture() + "\"],\"rules\":[\"" + names[g] + "\"]}");
            if (g > 0) {
                p.next("perfiles", 10);
                p.send(0, "{\"title\":\"ok\"}");
            }
            String name = names[g];
            app.until(name + " seated", 10, () -> app.shows(name));
            guests.add(p);
        }
        // The start button's middle lies under the third seat's name: press it beside its text.
        com.badlogic.gdx.f.a.b_2 start = app.find(app.word("iniciar"));
        com.badlogic.gdx.math.i middle = start.b(new com.badlogic.gdx.math.i(start.i_2 / 2, start.j / 2));
        app.tapStage(middle.d - 60, middle.e);
        for (TestSupport.BtPeer p : guests) {
            assertEquals("Iniciar", p.next("Iniciar", 5).text());
            p.send(0, "askbaraja");
        }
        peer = guests.get(0);
        return guests;
    }

    /** The app joins a Bluetooth host's Casino room (joker on) as seat `seat` of `count` and is dealt `deck`. */
    void guest(int seat, int count, String[] deck) {
        guest = true;
        app.pair("Hugo", "00:11:22:33:44:66");
        app.tap(app.word("mainUnirse"));
        app.tap("Hugo");
        peer = app.acceptFromApp();
        peer.send(0, "{\"title\":\"ok\",\"volume\":1.0,\"maxRounds\":1,\"isPrivate\":true,\"roundDelay\":" + seat + ",\"difficulty\":" + count
                + ",\"password\":\"" + seat + "\",\"allowSpectators\":true,\"tags\":[\"" + picture() + "\"],\"rules\":[\"Hugo\"]}");
        peer.next("miPerfil", 10);
        for (int s = seat + 1; s <= count; s++)
            peer.send(0, "{\"title\":\"info\",\"roundDelay\":" + s + ",\"tags\":[\"" + picture() + "\"],\"rules\":[\"P" + s + "\"]}");
        peer.send(4, "Iniciar");
        assertEquals("askbaraja", peer.next("askbaraja", 10).text());
        for (int s = 2; s <= count; s++) peer.send(0, Integer.toString(s));
        GameState deal = new GameState(12, 1);
        deal.names = deck;
        send(deal);
        app.until("the deal", 5, () -> hand().size() == 5);
        app.seconds(1.5);
    }

    /** A 53-card deck (joker "41" included) that starts with the given cards, in deal order. */
    static String[] deck(String... first) {
        List<String> cards = new ArrayList<>(Arrays.asList(first));
        for (int suit = 0; suit < 5; suit++)
            for (int value = 1; value <= (suit == 4 ? 1 : 13); value++)
                if (!cards.contains(suit + "" + value)) cards.add(suit + "" + value);
        return cards.toArray(new String[0]);
    }

    /** Moves a card of the deck to the given position (swapping). */
    static String[] put(String[] deck, int index, String card) {
        int from = Arrays.asList(deck).indexOf(card);
        deck[from] = deck[index];
        deck[index] = card;
        return deck;
    }

    /** Another device's move reaches the app (as the host, or relayed by the host). */
    void send(GameState move) {
        peer.send(2, JSON.toJson(move));
        app.frames(30);
    }

    static GameState move(int phase, int seat, int pile, String card) {
        GameState m = new GameState(phase, seat);
        m.level = pile;
        if (card != null) m.names = new String[] {card};
        return m;
    }

    /** The next move the app sends; the other side acknowledges it as the app's protocol asks. */
    GameState sent() {
        GameState m = JSON.fromJson(peer.next("\"phase\"", 5).text(), GameState.class);
        peer.send(4, "{\"name\":\"" + (guest ? "ya:v" : "Confirmar") + "\",\"id\":" + (guest ? 1 : 2) + "}");
        return m;
    }

    /** The cards in the local hand, left to right. */
    List<CardActor> hand() {
        List<CardActor> out = new ArrayList<>();
        for (CardActor c : app.all(CardActor.class)) if (!(c.getParent() instanceof Pile)) out.add(c);
        out.sort((a, b) -> Float.compare(a.g_3, b.g_3));
        return out;
    }

    CardActor card(String code) {
        for (CardActor c : hand()) if (c.cardCode.equals(code)) return c;
        throw new AssertionError("no " + code + " in the hand");
    }

    CasinoTable table() {
        return (CasinoTable) app.screen();
    }

    Pile pile(int q) {
        return table().piles[q];
    }

    /** Stage point on pile q's top card. */
    static float[] at(int q) {
        return new float[] {100 + 110 * (q / 2) + 25, (q % 2 == 0 ? 240 : 100) + 100};
    }

    /** Drags a hand card onto pile q. */
    void play(String code, int q) {
        CardActor c = card(code);
        com.badlogic.gdx.math.i p = c.b(new com.badlogic.gdx.math.i(50, 80));
        app.drag(p.d, p.e, at(q)[0], at(q)[1]);
    }

    /** Drags pile from onto pile to. */
    void merge(int from, int to) {
        app.drag(at(from)[0], at(from)[1], at(to)[0], at(to)[1]);
    }

    /** The other device ends its turn. */
    void pass(int seat) {
        send(new GameState(9, seat));
    }

    /** Whether a button (call, combine, split: y 176; done, finish: x 718) shows with its corner at x, y. */
    boolean button(float x, float y) {
        for (com.badlogic.gdx.f.a.b.e b : app.all(com.badlogic.gdx.f.a.b.e.class)) if (Math.abs(b.g_3 - x) < 1 && b.h_3 == y) return true;
        return false;
    }

    /** The codes of pile q's cards. */
    String cards(int q) {
        StringBuilder out = new StringBuilder();
        for (com.badlogic.gdx.f.a.b_2 a : pile(q).q.snapshot()) if (a instanceof CardActor) out.append(out.length() > 0 ? " " : "").append(((CardActor) a).cardCode);
        return out.toString();
    }
}
