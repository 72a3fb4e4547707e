/*
 * Callback for the outcome of the remove-ads purchase flow.
 */
package org.cocos2dx.cpp;

import android.support.annotation.NonNull;

public interface RemoveAdsListener {
    void onPurchaseError(@NonNull String message);

    void onAdsRemoved();
}
