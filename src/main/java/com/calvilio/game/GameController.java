package com.calvilio.game;

import com.calvilio.game.lobby.HostLobbyScreen;
import com.calvilio.game.lobby.RoomScreen;

import java.util.ArrayList;

public interface GameController {

    /** Drops the peer at seat id, renumbers the rest and returns how many peers are left. */
    public int getCount(int seatId);

    /** Host lobby: starts accepting joining devices. */
    public void a(HostLobbyScreen gameListener);

    /** Joining room: routes the link's messages to the room screen. */
    public void setListener(RoomScreen adapterRoom);
        
    public void setGameCallback(GameRoom callback);

    /** Sends the own profile (a long message) to the host. */
    public void addMessage(String message);

    /** The live list of peer device addresses or participant ids. */
    public ArrayList<String> getDevices();

    public String[] getPlayerNames();

    /** Sends a message with its type to every peer. */
    public void a(String message, int type);

    /** Sends a message with its type to the peer at seat id. */
    public void a(String message, int type, int seatId);

    /** Relays raw bytes to every peer but the sender's seat id. */
    public void a(byte[] data, int senderId);

    public void setPlayerNames(String[] players);

    public void setTurn(int turn);

    /** Host side: closes every link. */
    public void b();

    /** Sends a message with its type to the host. */
    public void b(String message, int type);

    /** Client side: closes the link to the host. */
    public void c();

    public void reset();

    /** Sends a (long) message to the peer at seat id. */
    public void c(String message, int seatId);
}
