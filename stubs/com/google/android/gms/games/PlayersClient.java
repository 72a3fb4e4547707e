package com.google.android.gms.games;

/** Stand-in for Play Games' PlayersClient: the project only holds it. */
public class PlayersClient {
    PlayersClient() {}
}
