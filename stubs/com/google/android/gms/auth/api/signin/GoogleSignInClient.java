package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/** Stand-in for Google sign-in's client, working on the account that GoogleSignIn remembers. */
public class GoogleSignInClient {
    GoogleSignInClient() {}

    /**
     * Completes at once, while the real task may finish later, after Play services answers.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.lastSignedInAccount;
        return new Task<>(account, account == null ? new ApiException("Sign-in required") : null);
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastSignedInAccount = null;
        return new Task<>(null, null);
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.SIGN_IN");
    }
}
