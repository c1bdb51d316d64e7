/**
 * Stand-in for Google Play Games services' Participant, written for this project: a plain value
 * describing one player in a room or invitation.
 */
package com.google.android.gms.games.multiplayer;

import android.net.Uri;

public class Participant {

    private final String participantId;
    private final String playerId;
    private final String displayName;
    private final Uri iconImageUri;
    private final boolean connectedToRoom;

    public Participant(String participantId, String playerId, String displayName, Uri iconImageUri,
            boolean connectedToRoom) {
        this.participantId = participantId;
        this.playerId = playerId;
        this.displayName = displayName;
        this.iconImageUri = iconImageUri;
        this.connectedToRoom = connectedToRoom;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** May be null. */
    public Uri getIconImageUri() {
        return iconImageUri;
    }

    public boolean isConnectedToRoom() {
        return connectedToRoom;
    }
}
