/**
 * Stand-in for Google Play Games services' Games entry point, written for this project: one shared
 * instance of each API the game uses.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public final class Games {

    public static final Players Players = new Players();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Invitations Invitations = new Invitations();
    public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();

    private Games() {
    }
}
