/*
 * Implements GameController on top of GamesController, turning seat numbers into participant ids
 * and message strings into byte buffers. Seat n is participantIds index n - 1, and index 0 is the
 * peer that sendToHost and sendLongToHost address. Short messages are a type byte followed by the
 * ISO-8859-1 bytes of the text and go through sendToPeer. Long ones get a type 10 header holding
 * the length as JSON and go through sendWithRetry. Setting the room or game listener also sets
 * currentScreen, which decides how GamesController routes incoming messages.
 */
package com.calvilio.game;

import com.calvilio.game.GameModels.PlayerInfo;
import com.calvilio.game.lobby.HostLobbyScreen;
import com.calvilio.game.lobby.RoomScreen;

import java.io.IOException;
import java.util.ArrayList;

final class GamesControllerAdapter implements GameController
{
	final GamesController controller;
	
	GamesControllerAdapter(final GamesController controller) {
		super();
		this.controller = controller;
	}
	


	@Override
	public final int removePeer(final int seatId) {
		// Same lock as the receive path. Seat id n is participant index n - 1, so it must be 1 to 6.
		synchronized (controller.participantIds) {
			// A seatId of 0 or above the list size throws from ArrayList.remove before any slot
			// moves.
			controller.participantIds.remove(seatId - 1);
            if(!controller.currentScreen.equals("CREAR")) {
                // Shifts the receive slots down to match the removed participant. For seat id 3,
                // slots 3–5 move to 2–4.
                System.arraycopy(controller.receivedData, seatId, controller.receivedData, seatId - 1, 6 - (seatId));
                System.arraycopy(controller.receivedParts, seatId, controller.receivedParts, seatId - 1, 6 - (seatId));
                System.arraycopy(controller.receivedSizes, seatId, controller.receivedSizes, seatId - 1, 6 - (seatId));
            }
            return this.controller.participantIds.size();
        }
	}

	@Override
	public final void stopListening() {

	}

	@Override
	public final void setLobbyListener(final HostLobbyScreen lobby) {
	}

	/**
	 * From here on, messageListener applies the room screen rules.
	 */
	@Override
	public final void setRoomListener(final RoomScreen roomScreen) {
		this.controller.roomScreen = roomScreen;
        this.controller.currentScreen = "SALA";
	}

	/**
	 * Switches routing to the game rules, under which messages go to gameRoom by seat.
	 */
	@Override
	public final void setGameCallback(final GameRoom gameRoom) {
		this.controller.gameRoom = gameRoom;
		this.controller.currentScreen = "JUEGO";
	}

	/**
	 * The header is byte 10 followed by PlayerInfo JSON whose id is the payload length in bytes,
	 * which the receiver checks against its size cap.
	 */
	@Override
	public final void sendLongToHost(final String message) {
		try {
            byte[] payload = message.getBytes("ISO-8859-1");
            String headerJson = this.controller.json.toJson(new PlayerInfo("size", payload.length));

            byte[] jsonBytes = headerJson.getBytes("ISO-8859-1");
            byte[] header = new byte[jsonBytes.length+1];
            header[0] = (byte) 0xA;

            System.arraycopy(jsonBytes, 0, header, 1,  jsonBytes.length);
            controller.sendWithRetry(header,payload,controller.participantIds.get(0),0);

        }
		catch (Exception e){

		}
	}

	/**
	 * Sends the same buffer to every participant except this device's own id.
	 */
	@Override
	public final void sendToAll(final String message, final int type) {
		try {
            byte[] payload = message.getBytes("ISO-8859-1");
            byte[] b = new byte[payload.length + 1];
            // The first byte is the message type, followed by the message in ISO-8859-1.
            b[0] = (byte) type;
            System.arraycopy(payload, 0, b, 1, payload.length);
            for(final String p:this.controller.participantIds){
                if(!p.equals(this.controller.myParticipantId))
                    this.controller.sendToPeer(p, b);
            }
        }
		catch (IOException e) {
            e.toString();
        }
	}
	
	@Override
	public final void sendTo(final String message, final int type, final int seatId) {
		try {
            byte[] payload = message.getBytes("ISO-8859-1");
            byte[] b = new byte[payload.length + 1];
            b[0] = (byte) type;
            System.arraycopy(payload, 0, b, 1, payload.length);
            // Seat seatId is participant index seatId - 1.
            this.controller.sendToPeer(this.controller.participantIds.get(seatId - 1), b);
        }
		catch (IOException e) {
            e.toString();
        }
	}
	
	@Override
	public final void relay(final byte[] data, final int senderId) {

	}

	/**
	 * array[0] is skipped and the rest become participantIds in order, so array[1] becomes seat 1.
	 */
	@Override
	public final void setDevices(final String[] array) {
		this.controller.participantIds.clear();
		for (int i = 1; i < array.length; ++i) {
			this.controller.participantIds.add(array[i]);
		}
	}
	
	@Override
	public final void closeAllLinks() {
		this.controller.leaveRoom();
	}
	
	@Override
	public final void movePeerToSeat3(final int seatId) {

	}
	
	@Override
	public final void sendToHost(final String message, final int type) {
		try {
            byte[] payload = message.getBytes("ISO-8859-1");
            byte[] b = new byte[payload.length + 1];
            b[0] = (byte) type;
            System.arraycopy(payload, 0, b, 1, payload.length);
            this.controller.sendToPeer(this.controller.participantIds.get(0), b);
        }
		catch (IOException e) {
            e.toString();
        }
	}
	
	@Override
	public final void closeHostLink() {
		this.controller.leaveRoom();
	}
	
	/**
	 * Builds the same header as sendLongToHost, but sends to the participant at seatId - 1.
	 */
	@Override
	public final void sendLongTo(final String message, final int seatId) {
        byte[] payload = null;
        try {
            payload = message.getBytes("ISO-8859-1");
            String headerJson = this.controller.json.toJson(new PlayerInfo("size", payload.length));

            byte[] jsonBytes = headerJson.getBytes("ISO-8859-1");
            byte[] header = new byte[jsonBytes.length+1];
            header[0] = (byte) 0xA;

            System.arraycopy(jsonBytes, 0, header, 1,  jsonBytes.length);
            controller.sendWithRetry(header,payload,controller.participantIds.get(seatId - 1),0);

        }
        catch (Exception e){

        }
	}
	
	/**
	 * Returns every participant except index 0; an empty participantIds gives an array size of -1,
	 * which throws NegativeArraySizeException.
	 */
	@Override
	public final String[] getPeerIds() {
		String[] ids = new String[this.controller.participantIds.size() - 1];
		for (int i = 0; i < ids.length; ++i) {
			ids[i] = controller.participantIds.get(i + 1);
		}
		return ids;
	}
	
	/**
	 * Returns the controller's own list, so changes made by the caller also change message
	 * routing.
	 */
	@Override
	public final ArrayList<String> getDevices() {
		return this.controller.participantIds;
	}
}
