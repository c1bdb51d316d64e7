/**
 * Stand-in for Google Play Games services' Invitation, written for this project: an invitation id
 * and the inviting participant, parcelable so an inbox result Intent can carry it.
 */
package com.google.android.gms.games.multiplayer;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * This stub is a concrete class built directly and parcels only the invitation id and the
 * inviter's fields, unlike the library's Invitation, an interface whose instances come from the
 * Games service.
 */
public class Invitation implements Parcelable {

    private final String invitationId;
    private final Participant inviter;

    public Invitation(String invitationId, Participant inviter) {
        this.invitationId = invitationId;
        this.inviter = inviter;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public Participant getInviter() {
        return inviter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitationId);
        dest.writeInt(inviter != null ? 1 : 0);
        if (inviter != null) {
            Uri icon = inviter.getIconImageUri();
            dest.writeString(inviter.getParticipantId());
            dest.writeString(inviter.getPlayerId());
            dest.writeString(inviter.getDisplayName());
            dest.writeString(icon != null ? icon.toString() : null);
            dest.writeInt(inviter.isConnectedToRoom() ? 1 : 0);
        }
    }

    public static final Parcelable.Creator<Invitation> CREATOR = new Parcelable.Creator<Invitation>() {
        @Override
        public Invitation createFromParcel(Parcel in) {
            String invitationId = in.readString();
            Participant inviter = null;
            if (in.readInt() != 0) {
                String participantId = in.readString();
                String playerId = in.readString();
                String displayName = in.readString();
                String icon = in.readString();
                boolean connected = in.readInt() != 0;
                inviter = new Participant(participantId, playerId, displayName,
                        icon != null ? Uri.parse(icon) : null, connected);
            }
            return new Invitation(invitationId, inviter);
        }

        @Override
        public Invitation[] newArray(int size) {
            return new Invitation[size];
        }
    };
}
