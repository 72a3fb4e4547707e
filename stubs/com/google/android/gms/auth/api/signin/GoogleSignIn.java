package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in: it remembers, in memory, the account signed in last, until sign-out.
 * The sign-in screen's result names the account in its AccountManager.KEY_ACCOUNT_NAME extra;
 * no data, or no name, means that the player backed out.
 */
public final class GoogleSignIn {
    static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, String... scopes) {
        // Ignores the scopes, unlike the real check. Only the remembered account passes.
        return account != null && account == lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) return new Task<>(null, new ApiException("Sign-in cancelled"));
        lastSignedInAccount = new GoogleSignInAccount(name);
        return new Task<>(lastSignedInAccount, null);
    }
}
