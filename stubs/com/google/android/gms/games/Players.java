/**
 * Stand-in for Google Play Games services' Players API, written for this project: answers who the
 * signed-in player is.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Players {

    public String getCurrentPlayerId(GoogleApiClient apiClient) {
        return apiClient.getCurrentPlayerId();
    }
}
