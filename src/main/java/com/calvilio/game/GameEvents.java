/*
 * Declares the calls that shared game code makes into the platform layer: sign-in and profile
 * data, stored preferences, toasts, Bluetooth and online connections, invitations and room setup.
 * GameRoom, for instance, reaches it through game.platform.
 */
package com.calvilio.game;

import com.calvilio.game.lobby.LobbyScreen;
import com.calvilio.game.lobby.MainMenuScreen;
import com.calvilio.game.lobby.TableScreen;

public interface GameEvents {
    String getDeviceLanguage();

    String getProfileImage();

    void reconnectToHost();

    void disconnectFromHost();

    void signIn();

    void signOut();

    boolean isSignedIn();

    void restoreSignIn();

    String getPlayerName();

    String[] getPairedDeviceNames();

    void cancelConnection();

    void showToast(String text);

    String getPreference(String key);

    void setPreference(String key, String value);

    void saveProfileImage(String image);

    void answerInvitation(String invitationId, boolean accept);

    void reconnectPeer(int seatId);

    void pickProfilePhoto(MainMenuScreen screen);

    void saveUserName(String name);

    /**
     * GameRoom's accept button calls this for the host seat, passing playerCount + 1 and rejoin
     * set to true.
     */
    void listenForPlayers(GameRoom room, int maxPlayers, boolean rejoin);

    void setMainMenu(MainMenuScreen screen);

    void connectToPeer(int peerIndex, GameRoom room);

    void connectToDevice(int deviceIndex, LobbyScreen screen);

    void createOnlineRoom(int gameType, int maxOpponents, TableScreen scene);

    void enableBluetoothAndNavigate(int requestCode);
}
