/*
 * Sells the single in-app product that removes ads and reports the outcome to a RemoveAdsListener.
 * The constructor connects the billing client. Once setup succeeds, it asks for that product's
 * details and caches them, and only then can removeAds open the purchase screen. Purchase results
 * come back through onPurchasesUpdated, because this class is registered as the client's listener.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper implements PurchasesUpdatedListener {
    private static final String REMOVE_ADS_SKU = "removeads";
    @Nullable
    private SkuDetails removeAdsDetails = null;
    @NonNull
    private Activity activity;
    @NonNull
    private BillingClient billingClient;
    @NonNull
    private RemoveAdsListener removeAdsListener;

    public BillingHelper(@NonNull Activity activity, @NonNull RemoveAdsListener listener) {
        this.activity = activity;
        this.removeAdsListener = listener;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Products are queried only after a successful connection, since the query runs on
                // the connected client.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    queryProducts();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {}
        });
    }

    private void queryProducts() {
        List<String> skuList = new ArrayList<>();
        skuList.add(REMOVE_ADS_SKU);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        // The reply comes back on a callback, so removeAdsDetails is set some time after the
        // constructor returns.
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode,
                                                     List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if (responseCode == BillingClient.BillingResponse.OK
                                && skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                               // Only the entry whose id matches the remove-ads product is kept.
                               // Any others in the list are ignored.
                               if (REMOVE_ADS_SKU.equals(skuDetails.getSku())) {
                                   removeAdsDetails = skuDetails;
                               }
                            }
                        }

                    }
                });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // A successful update reports each remove-ads purchase in the list, so the listener may be
        // called more than once.
        if (responseCode == BillingClient.BillingResponse.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals(REMOVE_ADS_SKU)) {
                    removeAdsListener.onAdsRemoved();
                }
            }
        } else if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            removeAdsListener.onAdsRemoved();
        } else { //handle any other error codes
            // Any other code, including a user cancel or an OK with a null list, reaches the
            // listener as an error text such as "Error 1".
            removeAdsListener.onPurchaseError("Error " + responseCode);
        }
    }

    public void removeAds() {
        // Calls made before the product details arrive are silently ignored.
        if (removeAdsDetails == null) return;
        BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder();
        BillingFlowParams params = billingFlowParamsBuilder.setSkuDetails(removeAdsDetails).build();
        billingClient.launchBillingFlow(activity, params);
    }
}
