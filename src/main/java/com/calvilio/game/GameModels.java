/*
 * Plain data holders for players, game state, room settings, board moves and room info, nested as
 * public static classes with public fields. Constructors set at most two fields each and leave the
 * rest at Java defaults (null arrays and lists, 0, false). Only GameState.setPlayerIndex does more
 * than store one value.
 */
package com.calvilio.game;

import java.util.ArrayList;

public final class GameModels {

    public static class PlayerInfo {
        public long timestamp;
        public String name;
        public int score;
        public String[] cards;
        public int id;
        /**
         * Null until a caller assigns a list; no constructor creates it.
         */
        public ArrayList<Integer> history;

        public PlayerInfo() {}

        public PlayerInfo(String playerName, int playerId) {
            this.name = playerName;
            this.id = playerId;
        }
    }

    public static class GameState {
        public int gameId;
        public int lives;
        public boolean ready;
        public String[] names;
        public int level;
        public int phase;
        public int playerIndex;
        public int maxPlayers;

        public GameState() {}

        public GameState(int gameId) {
            this.gameId = gameId;
        }

        /**
         * The arguments run phase first, then gameId, so new GameState(2, 7) gives phase 2 and
         * gameId 7. In the one-argument form the value is gameId.
         */
        public GameState(int phase, int gameId) {
            this.gameId = gameId;
            this.phase = phase;
        }

        /**
         * Also sets ready, and nothing here clears it, so it stays true after the first call.
         */
        public final void setPlayerIndex(int index) {
            this.playerIndex = index;
            ready = true;
        }
    }

    public static class RoomSettings {
        public String password;
        public int timeLimit;
        public String[] rules;
        public String title;
        public int roundDelay;
        public boolean allowSpectators;
        public int difficulty;
        public int pointsToWin;
        public int maxRounds;
        public float volume;
        public boolean shuffled;
        public boolean isPrivate;
        public String[] tags;
        public String[] teams;
    }

    public static class BoardState {
        public int fromIndex;
        public int toIndex;
        public int points;
        public int[] seats;
        public int pickedIndex;
        public int type;
        public int sender;
        public boolean exhausted;
        public String[] cards;
        public int meldType;

        public BoardState() {}

        /**
         * Type comes first, then sender.
         */
        public BoardState(int type, int sender) {
            this.type = type;
            this.sender = sender;
        }
    }

    public static class RoomInfo {
        public String[] labels;
        /**
         * players and spectators stay null until a caller assigns lists.
         */
        public ArrayList<Integer> players;
        public String roomName;
        public int[] flags;
        public int roomId;
        public int capacity;
        public ArrayList<Integer> spectators;

        public RoomInfo() {}

        public RoomInfo(String roomName, int roomId) {
            this.roomName = roomName;
            this.roomId = roomId;
        }
    }
}
