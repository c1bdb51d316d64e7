/**
 * Stand-in for Google Play Games services' RealTimeMessage, written for this project: a sender's
 * participant id and the message bytes.
 */
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {

    private final String senderParticipantId;
    private final byte[] messageData;

    public RealTimeMessage(String senderParticipantId, byte[] messageData) {
        this.senderParticipantId = senderParticipantId;
        this.messageData = messageData;
    }

    public String getSenderParticipantId() {
        return senderParticipantId;
    }

    public byte[] getMessageData() {
        return messageData;
    }
}
