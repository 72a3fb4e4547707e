package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ads at the game's breaks, and the purchase that removes them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final List<Integer> NONE = new ArrayList<>();

    @Test
    public void defaultPaceShowsAnAdEveryThirdBreak() {
        // With nothing saved, the ad goes to the first break and then to every third one.
        assertEquals(Arrays.asList(1, 4), breaksWithAnAd(startGame()));
    }

    @Test
    public void paceComesFromTheSavedSettings() {
        // commit writes before the next activity's onCreate reads the pace.
        engineSettings().edit().putInt(AdsHelper.CONFIG_FREQUENCY_KEY, 2).putInt(AdsHelper.CONFIG_START_KEY, 3).commit();
        assertEquals(Arrays.asList(4, 6), breaksWithAnAd(startGame()));

        // Frequency 0 turns ads off, and start 3 stays saved from the line above.
        engineSettings().edit().putInt(AdsHelper.CONFIG_FREQUENCY_KEY, 0).commit();
        assertEquals(NONE, breaksWithAnAd(startGame()));
    }

    @Test
    public void paidPurchaseRemovesTheAdsAlsoAfterARestart() {
        BillingClient.approvePayments(RuntimeEnvironment.getApplication());
        AppActivity game = startGame();
        AppActivity.removeAds();
        assertEquals(NONE, breaksWithAnAd(game));
        // A new activity reads the saved frequency 0.
        assertEquals(NONE, breaksWithAnAd(startGame()));
    }

    @Test
    public void unpaidPurchaseShowsTheErrorAndTheAdsGoOn() {
        AppActivity game = startGame();
        AppActivity.removeAds();
        assertEquals("Error 1", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(1, 4), breaksWithAnAd(game));
    }

    @Test
    public void buyingAgainWhatIsOwnedRemovesTheAds() {
        BillingClient.approvePayments(RuntimeEnvironment.getApplication());
        AppActivity game = startGame();
        AppActivity.removeAds();
        engineSettings().edit().clear().commit();

        assertEquals(Arrays.asList(1, 4), breaksWithAnAd(startGame()));
        AppActivity.removeAds();
        assertEquals(NONE, breaksWithAnAd(game));
    }

    private static AppActivity startGame() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Plays six breaks of the game: which of them start the ad screen. */
    private static List<Integer> breaksWithAnAd(AppActivity game) {
        ShadowActivity shadow = shadowOf(game);
        // Drains what was started so far, such as the sign-in screen at launch, so only ads are
        // counted.
        while (shadow.getNextStartedActivity() != null) {}
        List<Integer> breaks = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            // The posted task runs at once, because Robolectric tests run on the main thread.
            AppActivity.showAd();
            if (shadow.getNextStartedActivity() != null) breaks.add(i);
        }
        return breaks;
    }

    private static SharedPreferences engineSettings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    }
}
