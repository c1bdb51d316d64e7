/**
 * Stand-in for Google Play Games services' OnInvitationReceivedListener, written for this project:
 * told when another player invites the local player.
 */
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {

    void onInvitationReceived(Invitation invitation);

    void onInvitationRemoved(String invitationId);
}
