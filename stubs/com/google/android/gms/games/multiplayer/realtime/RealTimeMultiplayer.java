/**
 * Stand-in for Google Play Games services' RealTimeMultiplayer API, written for this project.
 * Nobody else is online: a created room holds the local player and invited players who never
 * connect, a joined room holds the local player and the inviter, and sent messages are only
 * recorded. Every answer arrives on a later main-looper turn.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here reaches a network. A created room only ever gets onRoomCreated, so its invited
 * players never connect and the room never reports being connected, unlike a library room, which
 * reports connection once the players join.
 */
public class RealTimeMultiplayer {

    public static final String ACTION_SELECT_OPPONENTS =
            "com.google.android.gms.games.stub.SELECT_OPPONENTS";
    public static final String ACTION_SHOW_WAITING_ROOM =
            "com.google.android.gms.games.stub.SHOW_WAITING_ROOM";

    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    private final List<RealTimeMessage> sentMessages = new ArrayList<>();
    private int lastRoomNumber;
    private int lastTokenId;

    public Intent getSelectOpponentsIntent(GoogleApiClient apiClient, int minPlayers, int maxPlayers) {
        return new Intent(ACTION_SELECT_OPPONENTS)
                .putExtra("min_players", minPlayers)
                .putExtra("max_players", maxPlayers);
    }

    public Intent getWaitingRoomIntent(GoogleApiClient apiClient, Room room, int minParticipantsToStart) {
        return new Intent(ACTION_SHOW_WAITING_ROOM)
                .putExtra("roomId", room.getRoomId())
                .putExtra("min_participants", minParticipantsToStart);
    }

    public void create(GoogleApiClient apiClient, final RoomConfig config) {
        ArrayList<Participant> participants = new ArrayList<>();
        participants.add(localParticipant(apiClient));
        for (String playerId : config.getInvitedPlayerIds()) {
            participants.add(new Participant("p_" + playerId, playerId, playerId, null, false));
        }
        final Room room = new Room(nextRoomId(), participants);
        post(new Runnable() {
            @Override
            public void run() {
                config.getRoomUpdateListener().onRoomCreated(GamesStatusCodes.STATUS_OK, room);
            }
        });
    }

    public void join(GoogleApiClient apiClient, final RoomConfig config) {
        final RoomUpdateListener listener = config.getRoomUpdateListener();
        Invitation invitation = Games.Invitations.takeDelivered(config.getInvitationId());
        if (invitation == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onJoinedRoom(GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED, null);
                }
            });
            return;
        }
        Participant inviter = invitation.getInviter();
        ArrayList<Participant> participants = new ArrayList<>();
        participants.add(localParticipant(apiClient));
        participants.add(new Participant(inviter.getParticipantId(), inviter.getPlayerId(),
                inviter.getDisplayName(), inviter.getIconImageUri(), true));
        final Room room = new Room(nextRoomId(), participants);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
                if (config.getRoomStatusUpdateListener() != null) {
                    config.getRoomStatusUpdateListener().onConnectedToRoom(room);
                }
                listener.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
            }
        });
    }

    public void leave(GoogleApiClient apiClient, final RoomUpdateListener listener, final String roomId) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
            }
        });
    }

    /**
     * Records a copy of the message and reports it sent on a later turn. Returns the token id,
     * which increases with every call.
     */
    public int sendReliableMessage(GoogleApiClient apiClient,
            final ReliableMessageSentCallback callback, byte[] messageData, String roomId,
            final String recipientParticipantId) {
        // The client and room id are ignored and sending never fails here, whereas the library's
        // sendReliableMessage can return -1 when a message cannot be sent.
        sentMessages.add(new RealTimeMessage(recipientParticipantId,
                messageData != null ? messageData.clone() : null));
        final int tokenId = ++lastTokenId;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onRealTimeMessageSent(GamesStatusCodes.STATUS_OK, tokenId,
                            recipientParticipantId);
                }
            });
        }
        return tokenId;
    }

    /**
     * Observation hook: every message sent so far, oldest first. Each entry's
     * getSenderParticipantId() holds the RECIPIENT's participant id.
     */
    public List<RealTimeMessage> getSentMessages() {
        return new ArrayList<>(sentMessages);
    }

    private static Participant localParticipant(GoogleApiClient apiClient) {
        String playerId = apiClient.getCurrentPlayerId();
        return new Participant("p_" + playerId, playerId, apiClient.getCurrentPlayerName(), null, true);
    }

    private String nextRoomId() {
        return "room_" + (++lastRoomNumber);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
