/**
 * Stand-in for Google Play Games services' Room, written for this project: a room id and its
 * participants.
 */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class Room {

    private final String roomId;
    private final ArrayList<Participant> participants;

    public Room(String roomId, ArrayList<Participant> participants) {
        this.roomId = roomId;
        this.participants = participants;
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<Participant> getParticipants() {
        return participants;
    }

    /** The participant id of that player in this room, or null. */
    public String getParticipantId(String playerId) {
        for (Participant p : participants) {
            if (playerId != null && playerId.equals(p.getPlayerId())) {
                return p.getParticipantId();
            }
        }
        return null;
    }
}
