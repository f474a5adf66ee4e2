package com.calvilio.game;

/**
 * Runs one received payload against the callback that matches the client's role.
 */
public final class MessageTask implements Runnable {
    private BluetoothThread client;
    private int opcode;
    private byte[] payload;

    public MessageTask(BluetoothThread client, byte[] payload, int opcode) {
        this.client = client;
        this.payload = payload;
        this.opcode = opcode;
    }

    public final void run() {
        // Dispatch goes by role first, then by opcode. A String switch throws NullPointerException
        // on a null role. For Server the opcode is ignored.
        switch(this.client.role) {
            case "Server":
                this.client.lobbyScreen.onServerData(this.payload, this.client.peerName);
                break;
            case "SALA":
                // Opcodes without a case are dropped: SALA has no 3, and JUEGO handles only 0, 2
                // and 4.
                switch(this.opcode) {
                    case 0:
                        this.client.roomScreen.handleMessage(this.payload);
                        break;
                    case 1:
                        this.client.roomScreen.leaveRoom();
                        break;
                    case 2:
                        this.client.roomScreen.removePlayerById(this.payload);
                        break;
                    case 4:
                        this.client.roomScreen.startGame();
                        break;
                    case 5:
                        this.client.roomScreen.scrollCards(this.payload);
                }
                break;
            case "JUEGO":
                switch(this.opcode) {
                    case 0:
                        this.client.gameCallback.onRawMessage(this.payload, this.client.playerId);
                        break;
                    case 2:
                        this.client.gameCallback.receive(this.payload, this.client.playerId);
                        break;
                    case 4:
                        this.client.gameCallback.handleMessage(this.payload, this.client.playerId);
                }
        }

    }
}
