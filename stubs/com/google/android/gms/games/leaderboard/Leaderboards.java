/**
 * Stand-in for Google Play Games services' Leaderboards API, written for this project: screens are
 * plain Intents with stub actions, and every submitted score is kept per leaderboard id.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboards {

    public static final String ACTION_SHOW_ALL_LEADERBOARDS =
            "com.google.android.gms.games.stub.SHOW_ALL_LEADERBOARDS";
    public static final String ACTION_SHOW_LEADERBOARD =
            "com.google.android.gms.games.stub.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    private final Map<String, List<Long>> submittedScores = new HashMap<>();

    public Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
        return new Intent(ACTION_SHOW_ALL_LEADERBOARDS);
    }

    public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
        List<Long> scores = submittedScores.get(leaderboardId);
        if (scores == null) {
            scores = new ArrayList<>();
            submittedScores.put(leaderboardId, scores);
        }
        scores.add(score);
    }

    /** Observation hook: every score submitted to that leaderboard, oldest first. */
    public List<Long> getSubmittedScores(String leaderboardId) {
        List<Long> scores = submittedScores.get(leaderboardId);
        return scores == null ? new ArrayList<Long>() : new ArrayList<>(scores);
    }
}
