package com.google.android.gms.games;

import android.view.View;

/** Stand-in for Play Games' client. The stand-in shows no popups, so it has no use for their view. */
public class GamesClient {
    GamesClient() {}

    public void setViewForPopups(View view) {}
}
