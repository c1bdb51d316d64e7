/**
 * Stand-in for Google Play Games services' status codes, written for this project: the success
 * code and the one error code the stand-in service reports.
 */
package com.google.android.gms.games;

public final class GamesStatusCodes {

    public static final int STATUS_OK = 0;
    /** Reported when joining with an invitation the service does not know. */
    public static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;

    private GamesStatusCodes() {
    }
}
