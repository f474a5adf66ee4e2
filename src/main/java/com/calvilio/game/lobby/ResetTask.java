/*
 * Gives up on the lobby's pending room request: aborts pendingRoom, reinstalls the back handler,
 * cancels the connection, logs, and shows the no-connection message.
 */
package com.calvilio.game.lobby;

import com.badlogic.gdx.g;
import com.badlogic.gdx.utils.ai;

public final class ResetTask extends ai.a
{
	final LobbyScreen lobby;
	
	public ResetTask(LobbyScreen lobbyscreen)
	{
		lobby = lobbyscreen;
	}
	
	@Override
	public void run() 
	{
		lobby.requestPending = false;
		lobby.pendingRoom.abort();
		lobby.installBackHandler();
		lobby.game.platform.cancelConnection();
		g.a.a("Pedir perfil(agregarConectado): ","Cancel");
		lobby.showNoConnection();
	}
}
