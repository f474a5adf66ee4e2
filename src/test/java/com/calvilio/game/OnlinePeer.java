/*
 * Builds a second signed-in player inside the test process from its own account, using the same
 * calls the app makes. The constructor sets up its client, fills playerId through an asynchronous
 * listener and registers an invitation listener. create and join build a room configuration whose
 * listeners append to events and messages, and they store the room through enter. Call order
 * matters: roomId, me and room are set only after a created or joined callback, and leave reuses
 * the config from the last create or join. Most actions then run a few app frames so that
 * callbacks can fire before the call returns.
 */
package com.calvilio.game;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.internal.h;
import com.google.android.gms.games.aa;
import com.google.android.gms.games.ad;
import com.google.android.gms.games.ae;
import com.google.android.gms.games.af;
import com.google.android.gms.games.ag;
import com.google.android.gms.games.ah;
import com.google.android.gms.games.ak;
import com.google.android.gms.games.aq;
import com.google.android.gms.games.ar;
import com.google.android.gms.games.c_2;
import com.google.android.gms.games.g_2;
import com.google.android.gms.games.p;
import com.google.android.gms.games.u;
import com.google.android.gms.games.multiplayer.a_2;
import com.google.android.gms.games.multiplayer.realtime.b;
import com.google.android.gms.games.multiplayer.realtime.e;
import com.google.android.gms.games.multiplayer.realtime.f;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A second Play Games player in the test's process: a second client of the Play services stand-in,
 * driven through the same calls the app makes. It records its room events and messages.
 */
public final class OnlinePeer {
    public final String name;
    /**
     * Null until the listener registered in the constructor runs; enter passes it on, so it should
     * be set before a room is entered.
     */
    public String playerId;
    /**
     * Filled by the invitation listener; decline always takes the last entry.
     */
    public final List<a_2> invitations = new ArrayList<>();
    /** Room and status events, e.g. "peerJoined [p_3]", "peersConnected [p_3]", "joined 0". */
    public final List<String> events = new ArrayList<>();
    /**
     * Consumed by next, which removes messages from the head.
     */
    public final List<b> messages = new ArrayList<>();
    /**
     * Written only by enter, when a created or joined callback brings a non-null room.
     */
    public String roomId, me;
    public e room;
    private final TestSupport app;
    private final p client;
    /**
     * Set by create or join and reused by leave, which would throw a NullPointerException if
     * neither ran first.
     */
    private f config;

    public OnlinePeer(TestSupport app, String name) {
        this.app = app;
        this.name = name;
        GoogleSignInAccount account = new GoogleSignInAccount(name);
        client = c_2.b(app.activity, account);
        c_2.c(app.activity, account).a(new u()).a(new com.google.android.gms.e.e<com.google.android.gms.games.i>() {
            @Override
            public void a(com.google.android.gms.games.i player) {
                playerId = player.b();
            }
        });
        g_2 invitationsClient = c_2.a(app.activity, account);
        // New invitations go to the invitations list; removals become "invitationRemoved <id>"
        // events that saw can match.
        h holder = invitationsClient.a(new com.google.android.gms.games.multiplayer.c() {
            @Override
            public void a(a_2 invitation) {
                invitations.add(invitation);
            }

            @Override
            public void a(String invitationId) {
                events.add("invitationRemoved " + invitationId);
            }
        }, "c");
        invitationsClient.a(new aq(holder, holder), new ar(holder.b));
        app.frames(2);
    }

    /** The account the app finds at its start, as if the user had signed in at an earlier run. */
    public static void rememberSignIn(String name) {
        com.google.android.gms.auth.api.signin.internal.i.c(RuntimeEnvironment.getApplication(), GoogleSignInOptions.g);
        com.google.android.gms.auth.api.signin.internal.i.a(new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name));
    }

    /** Creates a room of the variant (game type) inviting the given player ids. */
    public void create(int variant, String... invitees) {
        f.a builder = builder();
        builder.h = variant;
        builder.i.addAll(Arrays.asList(invitees));
        // Kept in the field so that a later leave builds its holder from the same configuration.
        config = builder.a();
        h holder = client.a(config.a(), "q");
        client.a(new ad(holder, holder, config), new ae(holder.b));
        app.frames(3);
    }

    public void join(String invitationId) {
        f.a builder = builder();
        // Joining names an invitation id instead of a list of invitees; the same listeners are
        // installed.
        builder.g = invitationId;
        config = builder.a();
        h holder = client.a(config.a(), "q");
        client.a(new af(holder, holder, config), new ag(holder.b));
        app.frames(3);
    }

    /** Declines the last invitation. */
    public void decline() {
        // Throws IndexOutOfBoundsException if no invitation has been received.
        client.b(new com.google.android.gms.games.z(invitations.get(invitations.size() - 1).c()));
        app.frames(3);
    }

    public void leave() {
        h holder = client.a(config.a(), "q");
        // Uses roomId, so it is meant for a room entered through create or join.
        client.a(new aa(roomId)).a(new ak(client, holder)).a(new ah(client, holder, roomId, config));
        app.frames(3);
    }

    /** The other participants' ids, in seat order. */
    public List<String> others() {
        List<String> ids = room.k();
        // me is a String, so this is remove(Object): it drops this peer's own id and keeps the
        // others' order.
        ids.remove(me);
        return ids;
    }

    /** A reliable message to a participant. */
    public void send(String to, byte... data) {
        // The status passed back to the callback is ignored.
        client.a(data, roomId, to, new p.a() {
            @Override
            public void a(int statusCode) {
            }
        });
        app.frames(2);
    }

    /** An unreliable message (the transfer's parts). */
    public void sendPart(String to, byte... data) {
        client.a(data, roomId, to);
        app.frames(2);
    }

    /** The next message whose first byte is the type, running frames while waiting; earlier ones are skipped. */
    public byte[] next(int type, double maxSeconds) {
        // A one-element array because the lambda cannot assign a local variable.
        byte[][] got = new byte[1][];
        app.until("a message of type " + type + " for " + name, maxSeconds, () -> {
            while (!messages.isEmpty()) {
                // Every message taken here is gone, whether it matches or not, so a skipped
                // message of another type is lost to later calls.
                byte[] data = messages.remove(0).b;
                if (data[0] == type) {
                    got[0] = data;
                    return true;
                }
            }
            return false;
        });
        return got[0];
    }

    public boolean saw(String event) {
        // A prefix match, so saw("peerJoined") matches "peerJoined [p_3]" but saw("joined") does
        // not.
        for (String e : events) if (e.startsWith(event)) return true;
        return false;
    }

    private f.a builder() {
        // Both the created and the joined callbacks call enter, so either path sets room, roomId
        // and me.
        f.a builder = f.a(new com.google.android.gms.games.multiplayer.realtime.i() {
            @Override
            public void a(int status, e r) {
                events.add("created " + status);
                enter(r);
            }

            @Override
            public void a(int status, String id) {
                events.add("left " + status);
            }

            @Override
            public void b(int status, e r) {
                events.add("roomConnected " + status);
            }

            @Override
            public void c(int status, e r) {
                events.add("joined " + status);
                enter(r);
            }
        });
        builder.e = new com.google.android.gms.games.multiplayer.realtime.g() {
            public void b(e r, List<String> ids) { events.add("peerInvited " + ids); }
            public void a(e r, List<String> ids) { events.add("peerDeclined " + ids); }
            public void c(e r, List<String> ids) { events.add("peerJoined " + ids); }
            public void d(e r, List<String> ids) { events.add("peerLeft " + ids); }
            public void e(e r, List<String> ids) { events.add("peersConnected " + ids); }
            public void f(e r, List<String> ids) { events.add("peersDisconnected " + ids); }
            public void a(e r) { events.add("connectedToRoom"); }
            public void b(e r) { events.add("disconnectedFromRoom"); }
            public void c(e r) { events.add("autoMatching"); }
            public void d(e r) { events.add("connecting"); }
            public void a(String id) { events.add("p2pDisconnected " + id); }
            public void b(String id) { events.add("p2pConnected " + id); }
        };
        builder.f = new com.google.android.gms.games.multiplayer.realtime.a() {
            @Override
            public void a(b message) {
                messages.add(message);
            }
        };
        return builder;
    }

    private void enter(e r) {
        // A null room leaves the earlier room fields as they were.
        if (r != null) {
            room = r;
            roomId = r.b();
            me = r.a(playerId);
        }
    }
}
