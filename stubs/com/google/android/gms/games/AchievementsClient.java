package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play Games' achievements client. */
public class AchievementsClient {
    AchievementsClient() {}

    /**
     * Completes at once and asks no games service.
     */
    public Task<Intent> getAchievementsIntent() {
        return new Task<>(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"), null);
    }
}
