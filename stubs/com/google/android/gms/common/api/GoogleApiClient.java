/**
 * Stand-in for Google Play services' GoogleApiClient, written for this project: the connection
 * the sign-in helper hands to every Games call. It only remembers whether it is connected and
 * which local player it belongs to.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {

    private boolean connected;
    private String currentPlayerId;
    private String currentPlayerName;

    public boolean isConnected() {
        return connected;
    }

    /** Marks the client connected as the given player. Called by the sign-in helper. */
    public void connect(String playerId, String displayName) {
        currentPlayerId = playerId;
        currentPlayerName = displayName;
        connected = true;
    }

    public String getCurrentPlayerId() {
        return currentPlayerId;
    }

    public String getCurrentPlayerName() {
        return currentPlayerName;
    }
}
