package com.calvilio.game;

import com.calvilio.game.lobby.LobbyScreen;
import com.calvilio.game.lobby.MainMenuScreen;
import com.calvilio.game.lobby.TableScreen;

public interface GameEvents {
    String getDeviceLanguage();

    String getServerAddress();

    void newGame();

    void endGame();

    void resetTable();

    void startRound();

    boolean isSignedIn();

    void restoreSignIn();

    String getPlayerName();

    String[] getPlayerNames();

    void cancelConnection();

    void playSound(String soundName);

    String translate(String key);

    void setPreference(String key, String value);

    void setPlayerName(String name);

    void setStatus(String status, boolean delayed);

    /**
     * GameRoom passes an entry of seatIds here, not a 0-based seat.
     */
    void setTurn(int seatId);

    void showResult(MainMenuScreen screen);

    void saveUserName(String text);

    /**
     * GameRoom passes playerCount + 1 and true only from the host seat.
     */
    void joinRoom(GameRoom room, int playerCount, boolean isHost);

    void showTable(MainMenuScreen screen);

    void seatPlayer(int seatId, GameRoom room);

    void showCards(int seatId, LobbyScreen screen);

    void updateSeat(int gameType, int maxOpponents, TableScreen scene);

    void signInAndNavigate(int stateId);
}
