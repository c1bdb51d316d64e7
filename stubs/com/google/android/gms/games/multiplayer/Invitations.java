/**
 * Stand-in for Google Play Games services' Invitations API, written for this project: the inbox is
 * a plain Intent with a stub action, and deliver() plays the remote player who sends an invitation.
 * An invitation that no listener hears waits for the next sign-in's connection.
 */
package com.google.android.gms.games.multiplayer;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Invitations {

    public static final String ACTION_SHOW_INBOX = "com.google.android.gms.games.stub.SHOW_INBOX";

    private final Map<String, Invitation> delivered = new HashMap<>();
    private OnInvitationReceivedListener listener;
    private String unheardInvitationId;

    public void registerInvitationListener(GoogleApiClient apiClient,
            OnInvitationReceivedListener listener) {
        this.listener = listener;
    }

    public Intent getInvitationInboxIntent(GoogleApiClient apiClient) {
        return new Intent(ACTION_SHOW_INBOX);
    }

    /**
     * Simulation hook: another player has invited the local player. The service knows the
     * invitation at once; the registered listener hears of it on a later main-looper turn. With
     * no listener it is kept for the next connection.
     */
    public void deliver(final Invitation invitation) {
        delivered.put(invitation.getInvitationId(), invitation);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInvitationReceived(invitation);
                } else {
                    unheardInvitationId = invitation.getInvitationId();
                }
            }
        });
    }

    /**
     * Service side, used by RealTimeMultiplayer.join: removes and returns the delivered
     * invitation with that id, or null when there is none.
     */
    public Invitation takeDelivered(String invitationId) {
        return delivered.remove(invitationId);
    }

    /**
     * Service side, used by GameHelper when it connects: the id of the last invitation that no
     * listener heard, handed on once, or null.
     */
    public String takeUnheardInvitationId() {
        String invitationId = unheardInvitationId;
        unheardInvitationId = null;
        return invitationId;
    }
}
