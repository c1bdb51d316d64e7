/**
 * Stand-in for the Play Games sample's GameHelper, written for this project: sign-in happens only
 * when the user asks for it, never shows a screen, and always succeeds as the one local player on
 * a later main-looper turn. The connection carries an invitation that arrived while nobody was
 * signed in.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class GameHelper {

    public static final int CLIENT_GAMES = 0x01;
    public static final int CLIENT_PLUS = 0x02;
    public static final int CLIENT_APPSTATE = 0x04;

    static final String LOCAL_PLAYER_ID = "local_player";
    static final String LOCAL_PLAYER_NAME = "Local Player";

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean signedIn;
    private boolean connecting;
    private String invitationId;

    /** One local player stands for every client asked for. */
    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    /** Not kept: nothing ever signs in on its own here. */
    public void setMaxAutoSignInAttempts(int max) {
    }

    /** No automatic sign-in. */
    public void onStart(Activity activity) {
    }

    /** Keeps the connection. */
    public void onStop() {
    }

    /** Nothing to finish: no sign-in screen is used. */
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
    }

    /**
     * Signs in as the local player on a later main-looper turn. When already signed in, only the
     * success callback is repeated; a call made while connecting is ignored.
     */
    public void beginUserInitiatedSignIn() {
        Handler handler = new Handler(Looper.getMainLooper());
        if (signedIn) {
            handler.post(this::notifySucceeded);
            return;
        }
        if (connecting) {
            return;
        }
        connecting = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                connecting = false;
                signedIn = true;
                apiClient.connect(LOCAL_PLAYER_ID, LOCAL_PLAYER_NAME);
                invitationId = Games.Invitations.takeUnheardInvitationId();
                notifySucceeded();
            }
        });
    }

    private void notifySucceeded() {
        if (listener != null) {
            listener.onSignInSucceeded();
        }
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    /** The id of the invitation the connection arrived with, until clearInvitation. */
    public String getInvitationId() {
        return invitationId;
    }

    public void clearInvitation() {
        invitationId = null;
    }
}
