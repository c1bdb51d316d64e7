/**
 * Stand-in for Google Play Games services' RoomUpdateListener, written for this project: results
 * of creating, joining, connecting to and leaving a room.
 */
package com.google.android.gms.games.multiplayer.realtime;

public interface RoomUpdateListener {

    void onRoomCreated(int statusCode, Room room);

    void onJoinedRoom(int statusCode, Room room);

    void onLeftRoom(int statusCode, String roomId);

    void onRoomConnected(int statusCode, Room room);
}
