/*
 * Hosts the cocos2d-x game as an Android activity and passes the game's static calls on to helpers
 * for sound, ads, the remove-ads purchase and Play Games. onCreate keeps the activity in a static
 * field and builds the helpers, reading the ad pace from the engine's settings file, so it must
 * run before any static call. Five of the static calls are posted to the UI thread, and the rest
 * run on the caller's thread. The purchase result comes back through the RemoveAdsListener
 * methods, which turn ads off and save that in the same settings.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. The game reaches the helpers through its static methods, and gets the player's score
 * back through the engine's saved settings.
 */
public class AppActivity extends Cocos2dxActivity implements RemoveAdsListener {
    // cocos2d-x keeps its UserDefault in these shared preferences
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";
    private static final String SCORE_KEY = "score";

    // the running activity, which the game's static calls reach
    private static AppActivity sActivity;

    @NonNull
    private AudioHelper audioHelper;
    @NonNull
    private AdsHelper adsHelper;
    @NonNull
    private BillingHelper billingHelper;
    @NonNull
    private GameServicesHelper gameServicesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;

        audioHelper = new AudioHelper(this);
        adsHelper = new AdsHelper(this);
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A key missing from the settings falls back to the helper's own value. AdsTest expects
        // the default pace to show ads at breaks 1 and 4 of six, and frequency 2 with start 3 to
        // show them at breaks 4 and 6.
        adsHelper.setFrequency(settings.getInt(AdsHelper.CONFIG_FREQUENCY_KEY, adsHelper.getFrequency()));
        adsHelper.setStart(settings.getInt(AdsHelper.CONFIG_START_KEY, adsHelper.getStart()));
        // This activity is both the context and the listener, so purchase results arrive in
        // onAdsRemoved and onPurchaseError.
        billingHelper = new BillingHelper(this, this);
        gameServicesHelper = new GameServicesHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameServicesHelper.signInSilently();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameServicesHelper.onActivityResult(requestCode, resultCode, data);
    }

    public View getRootView() {
        return mFrameLayout;
    }

    @Override
    public void onAdsRemoved() {
        // Frequency 0 stops ads in this run, and saving 0 under the key that onCreate reads keeps
        // them off after a restart.
        adsHelper.setFrequency(0);
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
                .putInt(AdsHelper.CONFIG_FREQUENCY_KEY, 0).apply();
    }

    @Override
    public void onPurchaseError(@NonNull String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands the player's score to the game, which reads it from its UserDefault.
     */
    public static void jniScoreRetrieved(int score) {
        // apply updates the shared preferences in memory at once and writes the file in the
        // background.
        sActivity.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putInt(SCORE_KEY, score).apply();
    }

    public static void showAd() {
        // runOnUiThread runs the task at once when the caller is already on the UI thread, and
        // posts it otherwise.
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sActivity.adsHelper.showAdIfNeeded();
            }
        });
    }

    public static void removeAds() {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sActivity.billingHelper.removeAds();
            }
        });
    }

    public static void playSound(String soundName) {
        sActivity.audioHelper.play(soundName);
    }

    public static void publishScore(int score) {
        sActivity.gameServicesHelper.publishScore(score);
    }

    public static void showLeaderboards() {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sActivity.gameServicesHelper.showLeaderboards();
            }
        });
    }

    public static void showAchievements() {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sActivity.gameServicesHelper.showAchievements();
            }
        });
    }

    public static void signIn() {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sActivity.gameServicesHelper.startSignInIntent();
            }
        });
    }

    public static void signOut() {
        sActivity.gameServicesHelper.signOut();
    }

    public static boolean isSignedIn() {
        return sActivity.gameServicesHelper.isSignedIn();
    }
}
