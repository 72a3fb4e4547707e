package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the billing client's product query listener. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
