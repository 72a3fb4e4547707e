package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Games' leaderboards client. It does the games server's work in memory: it keeps each
 * player's best score per leaderboard.
 */
public class LeaderboardsClient {
    private static final Map<String, Long> bestScores = new HashMap<>();

    private final GoogleSignInAccount player;

    LeaderboardsClient(GoogleSignInAccount player) {
        this.player = player;
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return new Task<>(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"), null);
    }

    /**
     * Keeps only a higher score, in memory, while Play Games sends the score to its server, which
     * ranks it by the leaderboard's own order.
     */
    public void submitScore(String leaderboardId, long score) {
        Long best = bestScores.get(key(leaderboardId));
        if (best == null || score > best) bestScores.put(key(leaderboardId), score);
    }

    /**
     * Ignores span and collection.
     */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId,
                                                                                   int span, int collection) {
        Long best = bestScores.get(key(leaderboardId));
        return new Task<>(new AnnotatedData<>(best == null ? null : new LeaderboardScore(best)), null);
    }

    private String key(String leaderboardId) {
        return leaderboardId + "/" + player.getEmail();
    }
}
