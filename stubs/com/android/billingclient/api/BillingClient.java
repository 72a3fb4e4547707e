package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the Play billing client (1.x API). The store, in memory, keeps what each app (its application
 * context) owns. A purchase is unpaid (USER_CANCELED) unless a test's own call to approvePayments has
 * approved payment for that app; an owned product answers ITEM_ALREADY_OWNED.
 */
public class BillingClient {
    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    private static final Map<Context, Set<String>> ownedSkus = new WeakHashMap<>();
    private static final Set<Context> paymentApproved = Collections.newSetFromMap(new WeakHashMap<Context, Boolean>());

    private final Context context;
    private final PurchasesUpdatedListener listener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** For tests only: the player pays for what this app buys from now on. */
    public static void approvePayments(Context context) {
        paymentApproved.add(context.getApplicationContext());
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Answers OK at once, while the real client first binds to the Play Store service.
     */
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    /**
     * Returns details for every product asked for, without querying the Play Store.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> skuDetailsList = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            skuDetailsList.add(new SkuDetails(sku));
        }
        listener.onSkuDetailsResponse(BillingResponse.OK, skuDetailsList);
    }

    /**
     * Decides the purchase at once with no purchase screen and calls the listener before
     * returning, while the real client shows the Play Store screen and answers later.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        Set<String> owned = ownedSkus.get(context);
        if (owned == null) ownedSkus.put(context, owned = new HashSet<>());
        if (owned.contains(sku)) {
            listener.onPurchasesUpdated(BillingResponse.ITEM_ALREADY_OWNED, null);
            return BillingResponse.ITEM_ALREADY_OWNED;
        }
        if (!paymentApproved.contains(context)) {
            listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            return BillingResponse.USER_CANCELED;
        }
        owned.add(sku);
        listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(new Purchase(sku)));
        return BillingResponse.OK;
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
