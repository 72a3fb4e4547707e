/*
 * Shows an interstitial ad on a schedule set by a start offset and a frequency, counted in calls
 * to showAdIfNeeded. The constructor creates the ad and requests the first one, and the close
 * listener requests the next, so an ad is normally loading or loaded. Loading and showing happen
 * only in the "full" build flavor.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zalvevex.microtrip.BuildConfig;

public class AdsHelper {
    public static final String CONFIG_FREQUENCY_KEY = "ads_frequency";
    public static final String CONFIG_START_KEY = "ads_start";

    /**
     * The default of 3 shows an ad every third counted call; zero or less turns showing off.
     */
    private int frequency = 3;
    private int start = 0;
    private int count = 0;

    private InterstitialAd interstitialAd;

    public AdsHelper(Activity activity) {

        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Reloading on close means the next showAdIfNeeded call can find a ready ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }

        });
        requestNewInterstitial();
    }

    public void showAdIfNeeded() {
        if (!isAdReady() || frequency <= 0) return;
        // With start 2 and frequency 3, counts 2, 5 and 8 show an ad. The count rises only when an
        // ad is loaded, so calls made while one is loading are not counted.
        if (count >= start && (count - start) % frequency == 0) {
            showAd();
        }
        count++;
    }

    public void setFrequency(int frequency) {this.frequency = frequency;}

    public void setStart(int start) {this.start = start;}

    public int getStart() { return start; }

    public int getFrequency() { return frequency; }

    private boolean isAdReady() { return interstitialAd.isLoaded();}

    private void showAd() { if (BuildConfig.FLAVOR.equals("full")) interstitialAd.show(); }

    private void requestNewInterstitial() {
        if (BuildConfig.FLAVOR.equals("full")) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }
}
