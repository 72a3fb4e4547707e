package com.google.android.gms.games;

/** Stand-in for Play Games' EventsClient: the project only holds it. */
public class EventsClient {
    EventsClient() {}
}
