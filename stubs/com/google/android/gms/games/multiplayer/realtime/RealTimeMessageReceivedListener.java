/**
 * Stand-in for Google Play Games services' RealTimeMessageReceivedListener, written for this
 * project: told about each message another participant sends.
 */
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {

    void onRealTimeMessageReceived(RealTimeMessage rtm);
}
