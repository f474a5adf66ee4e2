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
	public final int getCount(final int n) {
		// Same lock as the receive path. Seat n is participant index n - 1, so n must be 1 to 6.
		synchronized (controller.participantIds) {
			controller.participantIds.remove(n - 1);
            if(!controller.currentScreen.equals("CREAR")) {
                // Shifts the receive slots down to match the removed participant. For n = 3, slots
                // 3–5 move to 2–4.
                System.arraycopy(controller.receivedData, n, controller.receivedData, n - 1, 6 - (n));
                System.arraycopy(controller.receivedParts, n, controller.receivedParts, n - 1, 6 - (n));
                System.arraycopy(controller.receivedSizes, n, controller.receivedSizes, n - 1, 6 - (n));
            }
            return this.controller.participantIds.size();
        }
	}

	@Override
	public final void reset() {

	}

	@Override
	public final void a(final HostLobbyScreen obj) {
	}

	@Override
	public final void setListener(final RoomScreen lobbyScreen) {
		this.controller.lobbyScreen = lobbyScreen;
        this.controller.currentScreen = "SALA";
	}

	@Override
	public final void setGameCallback(final GameRoom gameplayScreen) {
		this.controller.gameplayScreen = gameplayScreen;
		this.controller.currentScreen = "JUEGO";
	}

	@Override
	public final void addMessage(final String s) {
		try {
            byte[] dataB = s.getBytes("ISO-8859-1");
            // Header is 0xA plus JSON with the payload length. The payload is sent as parts after
            // the peer replies with type 9.
            String messageRaw = this.controller.json.toJson(new PlayerInfo("size", dataB.length));

            byte[] b = messageRaw.getBytes("ISO-8859-1");
            byte[] l = new byte[b.length+1];
            l[0] = (byte) 0xA;

            System.arraycopy(b, 0, l, 1,  b.length);
            controller.sendWithRetry(l,dataB,controller.participantIds.get(0),0);

        }
		catch (Exception e){

		}
	}

	@Override
	public final void a(final String s, final int position) {
		try {
            byte[] nick = s.getBytes("ISO-8859-1");
            byte[] b = new byte[nick.length + 1];
            // The first byte is the message type taken from position, followed by the nick in
            // ISO-8859-1.
            b[0] = (byte) position;
            System.arraycopy(nick, 0, b, 1, nick.length);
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
	public final void a(final String s, final int n, final int n2) {
		try {
            byte[] nick = s.getBytes("ISO-8859-1");
            byte[] b = new byte[nick.length + 1];
            b[0] = (byte) n;
            System.arraycopy(nick, 0, b, 1, nick.length);
            // Seat n2 is participant index n2 - 1.
            this.controller.sendToPeer(this.controller.participantIds.get(n2 - 1), b);
        }
		catch (IOException e) {
            e.toString();
        }
	}
	
	@Override
	public final void a(final byte[] b, final int n) {

	}

	@Override
	public final void setPlayerNames(final String[] array) {
		this.controller.participantIds.clear();
		// Entry 0 of the array is skipped, so participantIds[i] holds array[i + 1].
		for (int i = 1; i < array.length; ++i) {
			this.controller.participantIds.add(array[i]);
		}
	}
	
	@Override
	public final void b() {
		this.controller.leaveRoom();
	}
	
	@Override
	public final void setTurn(final int n) {

	}
	
	@Override
	public final void b(final String s, final int position) {
		try {
            byte[] nick = s.getBytes("ISO-8859-1");
            byte[] b = new byte[nick.length + 1];
            b[0] = (byte) position;
            System.arraycopy(nick, 0, b, 1, nick.length);
            this.controller.sendToPeer(this.controller.participantIds.get(0), b);
        }
		catch (IOException e) {
            e.toString();
        }
	}
	
	@Override
	public final void c() {
		this.controller.leaveRoom();
	}
	
	@Override
	public final void c(final String s, final int n) {
        byte[] dataB = null;
        try {
            dataB = s.getBytes("ISO-8859-1");
            String messageRaw = this.controller.json.toJson(new PlayerInfo("size", dataB.length));

            byte[] b = messageRaw.getBytes("ISO-8859-1");
            byte[] l = new byte[b.length+1];
            l[0] = (byte) 0xA;

            System.arraycopy(b, 0, l, 1,  b.length);
            controller.sendWithRetry(l,dataB,controller.participantIds.get(n - 1),0);

        }
        catch (Exception e){

        }
	}
	
	@Override
	public final String[] getPlayerNames() {
		// Omits participantIds[0]; an empty list throws on the negative array size.
		String[] l = new String[this.controller.participantIds.size() - 1];
		for (int i = 0; i < l.length; ++i) {
			l[i] = controller.participantIds.get(i + 1);
		}
		return l;
	}
	
	@Override
	public final ArrayList<String> getDevices() {
		// Returns the live list, not a copy.
		return this.controller.participantIds;
	}
}
