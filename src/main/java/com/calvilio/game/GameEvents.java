package com.calvilio.game;

import com.calvilio.game.lobby.LobbyScreen;
import com.calvilio.game.lobby.MainMenuScreen;
import com.calvilio.game.lobby.RoomScreen;

public interface GameEvents {
    String getUserId();

    String getServerAddress();

    void newGame();

    void endGame();

    void resetTable();

    void startRound();

    boolean isActive();

    void shutdown();

    String getPlayerName();

    String[] getPlayerNames();

    void clearTable();

    void playSound(String soundName);

    String translate(String key);

    void updateName(String name, String channel);

    void setPlayerName(String name);

    void setStatus(String status, boolean delayed);

    /**
     * GameRoom passes an entry of seatIds here, not a 0-based seat.
     */
    void setTurn(int seatId);

    void showResult(MainMenuScreen screen);

    void showText(String text);

    /**
     * GameRoom passes playerCount + 1 and true only from the host seat.
     */
    void joinRoom(GameRoom room, int playerCount, boolean isHost);

    void showTable(MainMenuScreen screen);

    void seatPlayer(int seatId, GameRoom room);

    void showCards(int seatId, LobbyScreen screen);

    void updateSeat(int seatId, int playerId, RoomScreen scene);

    void setState(int stateId);
}
