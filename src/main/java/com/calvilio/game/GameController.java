package com.calvilio.game;

import com.calvilio.game.lobby.HostLobbyScreen;
import com.calvilio.game.lobby.RoomScreen;

import java.util.ArrayList;

public interface GameController {

    /** Drops the peer at seat id, renumbers the rest and returns how many peers are left. */
    public int removePeer(int seatId);

    /** Host lobby: starts accepting joining devices. */
    public void setLobbyListener(HostLobbyScreen lobby);

    /** Joining room: routes the link's messages to the room screen. */
    public void setRoomListener(RoomScreen room);
        
    public void setGameCallback(GameRoom room);

    /** Sends the own profile (a long message) to the host. */
    public void sendLongToHost(String message);

    /** The live list of peer device addresses or participant ids. */
    public ArrayList<String> getDevices();

    /** The other seats' device addresses or participant ids, in seat order. */
    public String[] getPeerIds();

    /** Sends a message with its type to every peer. */
    public void sendToAll(String message, int type);

    /** Sends a message with its type to the peer at seat id. */
    public void sendTo(String message, int type, int seatId);

    /** Relays raw bytes to every peer but the sender's seat id. */
    public void relay(byte[] data, int senderId);

    /** Fills the list that getDevices returns with the given addresses or ids. */
    public void setDevices(String[] devices);

    /** Bluetooth host: swaps the peer at seat id into seat 3 (a partner chosen in 4-player Casino). */
    public void movePeerToSeat3(int seatId);

    /** Host side: closes every link. */
    public void closeAllLinks();

    /** Sends a message with its type to the host. */
    public void sendToHost(String message, int type);

    /** Client side: closes the link to the host. */
    public void closeHostLink();

    /** Host side: stops accepting joining devices. */
    public void stopListening();

    /** Sends a (long) message to the peer at seat id. */
    public void sendLongTo(String message, int seatId);
}
