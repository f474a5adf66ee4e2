package com.calvilio.game;

import com.calvilio.game.lobby.LobbyScreen2;
import com.calvilio.game.lobby.RoomScreen;

import java.util.ArrayList;

public interface GameController {

    public int getPlayerCount(int value);

    public void setListener(LobbyScreen2 gameListener);

    public void addListener(RoomScreen adapterRoom);
        
    public void setCallback(GameRoom callback);

    public void showMessage(String message);

    public ArrayList<String> getPlayers();

    public String[] getNames();

    public void addPlayer(String player, int level);

    public void updatePlayer(String player, int first, int second);

    public void receive(byte[] data, int type);

    public void addPlayers(String[] players);

    public void addTurn(int turn);

    public void play();

    public void updateScore(String player, int i);

    public void finish();

    public void reset();

    public void removePlayer(String nick, int level);
}
