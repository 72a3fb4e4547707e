package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The start, and Play Games sign-in, leaderboard and achievements, as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The request code the tests expect the helper to use when it starts the sign-in screen.
     */
    private static final int RC_SIGN_IN = 9001;

    @Before
    public void noAccountRemembered() {
        GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
    }

    @Test
    public void startFallsBackToTheSignInScreen() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // With no account remembered, the start is expected to fall back from silent sign-in to
        // the sign-in screen.
        assertEquals(RC_SIGN_IN, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void signedInPlayersBestScoreReachesTheGame() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        signInAs(activity, "ada@example.com");
        assertTrue(AppActivity.isSignedIn());
        AppActivity.publishScore(120);
        AppActivity.publishScore(80);
        AppActivity.signOut();
        assertFalse(AppActivity.isSignedIn());

        // Starts the sign-in screen that the next signInAs answers.
        AppActivity.signIn();
        signInAs(activity, "ada@example.com");
        // 120 and then 80 were published, so the best, 120, and not the last, is expected under
        // the game's score key after the same account signs in again.
        assertEquals(120, engineSettings().getInt("score", -1));
    }

    @Test
    public void leaderboardsAndAchievementsScreensAreStarted() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        signInAs(activity, "bob@example.com");
        ShadowActivity shadow = shadowOf(activity);
        AppActivity.showLeaderboards();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS",
                shadow.getNextStartedActivityForResult().intent.getAction());
        AppActivity.showAchievements();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS",
                shadow.getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void backingOutOfTheSignInScreenIsNotAskedAgainOnResume() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Resuming runs the silent sign-in again, which is expected neither to sign in nor to show
        // the screen.
        controller.pause().resume();
        assertFalse(AppActivity.isSignedIn());
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void scorePublishedWhileSignedOutIsNotKept() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.publishScore(50);
        signInAs(activity, "cy@example.com");
        // A score published with no player signed in is expected to leave nothing under the score
        // key.
        assertFalse(engineSettings().contains("score"));
    }

    @Test
    public void rememberedAccountConnectsWithoutTheScreen() {
        // Signs in on a first activity, so the second activity finds the remembered account and
        // starts no sign-in screen.
        signInAs(Robolectric.buildActivity(AppActivity.class).setup().get(), "dee@example.com");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        AppActivity.showLeaderboards();
        // The request code expected for the leaderboards screen.
        assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    /** Plays the sign-in screen that the activity started: the player picks this account. */
    private static void signInAs(Activity activity, String accountName) {
        ShadowActivity shadow = shadowOf(activity);
        // Takes the next activity started for result, which must exist: with none, this line
        // throws NullPointerException.
        Intent signInScreen = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(signInScreen, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName));
    }

    private static SharedPreferences engineSettings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    }
}
