/*
 * Dispatches one payload received on a thread to that thread's current screen or game callback,
 * chosen first by the thread's role string and then by opcode. In a game, opcodes 2 and 4 are the
 * channel numbers GameRoom passes to sendTo for game and control messages, and they reach receive
 * and handleMessage.
 */
package com.calvilio.game;

/**
 * Runs one received payload against the callback that matches the Bluetooth thread's role.
 */
public final class MessageTask implements Runnable {
    private BluetoothThread thread;
    private int opcode;
    private byte[] payload;

    public MessageTask(BluetoothThread thread, byte[] payload, int opcode) {
        this.thread = thread;
        this.payload = payload;
        this.opcode = opcode;
    }

    public final void run() {
        // role must not be null, because a switch on a null String throws. Other role values do
        // nothing.
        switch(this.thread.role) {
            case "Server":
                // The Server role ignores the opcode and passes the peer name along with the
                // payload.
                this.thread.lobbyScreen.onServerData(this.payload, this.thread.peerName);
                break;
            case "SALA":
                // Opcode 3 and any unlisted value are ignored in a room.
                switch(this.opcode) {
                    case 0:
                        this.thread.roomScreen.handleMessage(this.payload);
                        break;
                    case 1:
                        this.thread.roomScreen.leaveRoom();
                        break;
                    case 2:
                        this.thread.roomScreen.removePlayerById(this.payload);
                        break;
                    case 4:
                        this.thread.roomScreen.startGame();
                        break;
                    case 5:
                        this.thread.roomScreen.scrollPartnerSlider(this.payload);
                }
                break;
            case "JUEGO":
                switch(this.opcode) {
                    case 0:
                        this.thread.gameCallback.onRawMessage(this.payload, this.thread.playerId);
                        break;
                    case 2:
                        this.thread.gameCallback.receive(this.payload, this.thread.playerId);
                        break;
                    case 4:
                        this.thread.gameCallback.handleMessage(this.payload, this.thread.playerId);
                }
        }

    }
}
