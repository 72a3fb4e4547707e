/*
 * Signs the player in to Google Play Games and then offers achievements, leaderboards and score
 * upload. signInSilently is the entry point. If the last account already has the games scopes, or
 * a silent sign-in succeeds, onConnected builds the games clients and loads the player's stored
 * score. Otherwise it starts the interactive sign-in screen, and the hosting activity must pass
 * its result to onActivityResult. Methods that use the games clients return early while those
 * clients are null. The client fields hold the connected state, set by onConnected and cleared by
 * onDisconnected.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Handles Google sign-in and the Play Games achievements and leaderboards.
 */
public class GameServicesHelper {
    // tag for debug logging
    private static final String TAG = "GameServicesHelper";

    // request codes we use when invoking an external activity
    private static final int RC_UNUSED = 5001;
    /**
     * The code under which the interactive sign-in result is matched in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;

    /**
     * Set once an interactive sign-in fails. After that, signInSilently stops retrying and will
     * not open the sign-in screen again.
     */
    private boolean hasTriedToSignIn = false;

    @Nullable
    private AchievementsClient mAchievementsClient;
    @Nullable
    private LeaderboardsClient mLeaderboardsClient;
    @Nullable
    private EventsClient mEventsClient;
    @Nullable
    private PlayersClient mPlayersClient;
    @NonNull
    private GoogleSignInClient mGoogleSignInClient;
    @NonNull
    private AppActivity mActivity;

    /**
     * The Leaderboard ID
     */
    public static final String LEADERBOARD_ID = "CgkIn8_lsvcJEAIQAg";

    /**
     * The sign-in client asks for the default games sign-in options.
     */
    public GameServicesHelper(@NonNull AppActivity activity) {
        this.mActivity = activity;
        // Create the client used to sign in to Google services.
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
    }


    /**
     * Returns whether or not the client is currently signed in to Common Services.
     */
    public boolean isSignedIn() {
        // True whenever a last signed-in account is cached for the activity, even if the games
        // clients have not been built yet.
        return GoogleSignIn.getLastSignedInAccount(mActivity) != null;
    }

    /**
     * Initiate a sign-in without displaying any user interface.
     * If the user hasn't previously signed in on this device or has since signed out,
     * this silent sign-in will fail and the interactive sign-in intent is started instead.
     */
    public void signInSilently() {
        Log.d(TAG, "signInSilently()");
        if (hasTriedToSignIn) return;
        final GoogleSignInOptions opts = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mActivity);
        // An account that already holds the games scopes is used directly, with no call to the
        // sign-in client.
        if (GoogleSignIn.hasPermissions(account, opts.getScopeArray())) {
            onConnected(account);
        } else {
            mGoogleSignInClient.silentSignIn().addOnCompleteListener(mActivity,
                    new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                            if (task.isSuccessful()) {
                                Log.d(TAG, "signInSilently(): success");
                                onConnected(task.getResult());
                            } else {
                                Log.d(TAG, "signInSilently(): failure", task.getException());
                                // A failed silent sign-in falls back to the interactive sign-in
                                // screen.
                                startSignInIntent();
                            }
                        }
                    });
        }
    }

    /**
     * Results with any request code other than the sign-in code are ignored.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);

            try {
                // getResult throws ApiException when sign-in failed or was cancelled. The catch
                // then clears the clients and blocks further automatic attempts.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onConnected(account);
            } catch (ApiException apiException) {
                onDisconnected();
                hasTriedToSignIn = true;
            }
        }
    }

    public void signOut() {
        Log.d(TAG, "signOut()");

        // Signing out without a cached account only logs a warning.
        if (!isSignedIn()) {
            Log.w(TAG, "signOut() called, but was not signed in!");
            return;
        }

        mGoogleSignInClient.signOut().addOnCompleteListener(mActivity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        boolean successful = task.isSuccessful();
                        Log.d(TAG, "signOut(): " + (successful ? "success" : "failed"));

                        // The clients are cleared whether or not the sign-out task succeeded.
                        onDisconnected();
                    }
                });
    }

    public void startSignInIntent() {
        mActivity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.d(TAG, "onConnected(): connected to Google APIs");

        // Sign-in popups from the games library are drawn over the activity's root view.
        Games.getGamesClient(mActivity, googleSignInAccount)
                .setViewForPopups(mActivity.getRootView());

        mAchievementsClient = Games.getAchievementsClient(mActivity, googleSignInAccount);
        mLeaderboardsClient = Games.getLeaderboardsClient(mActivity, googleSignInAccount);
        mEventsClient = Games.getEventsClient(mActivity, googleSignInAccount);
        mPlayersClient = Games.getPlayersClient(mActivity, googleSignInAccount);

        // The stored score is fetched right after each connection, so the native side gets it as
        // soon as sign-in ends.
        loadCurrentPlayerScore();
    }

    private void onDisconnected() {
        Log.d(TAG, "onDisconnected()");
        mAchievementsClient = null;
        mLeaderboardsClient = null;
        mPlayersClient = null;
    }

    public void showAchievements() {
        // Does nothing until the player has connected.
        if (mAchievementsClient == null) return;
        mAchievementsClient.getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        // The unused request code is only used so startActivityForResult can be
                        // called; its result is not handled.
                        mActivity.startActivityForResult(intent, RC_UNUSED);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, "getAchievementsIntent failure: " + e.getMessage());
                    }
                });
    }

    public void showLeaderboards() {
        if (mLeaderboardsClient == null) return;
        mLeaderboardsClient.getAllLeaderboardsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        mActivity.startActivityForResult(intent, RC_UNUSED);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, "getAllLeaderboardsIntent failure: " + e.getMessage());
                    }
                });
    }

    public void publishScore(int score) {
        // Both checks must pass: a cached account and a built leaderboard client.
        if (!isSignedIn() || mLeaderboardsClient == null) return;
        mLeaderboardsClient.submitScore(GameServicesHelper.LEADERBOARD_ID, score);
    }

    public void loadCurrentPlayerScore() {
        if (mLeaderboardsClient == null) return;
        // Asks for the player's all-time score on the public leaderboard.
        mLeaderboardsClient.loadCurrentPlayerLeaderboardScore(GameServicesHelper.LEADERBOARD_ID,
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                .addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                    @Override
                    public void onSuccess(AnnotatedData<LeaderboardScore> leaderboardScoreAnnotatedData) {
                        // A player with no entry, or an empty result, leaves the native side
                        // uncalled.
                        if (leaderboardScoreAnnotatedData == null ||
                                leaderboardScoreAnnotatedData.get() == null) return;
                        final long score = leaderboardScoreAnnotatedData.get().getRawScore();
                        // The native score callback runs on the UI thread, not on the task's
                        // callback thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The long raw score is narrowed to int for the native call.
                                AppActivity.jniScoreRetrieved((int)score);
                            }
                        });
                    }
                });
    }

}
