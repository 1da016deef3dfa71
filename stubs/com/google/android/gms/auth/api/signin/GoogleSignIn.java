package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Play services' sign-in entry point; sign-in runs through Google Play services on a
 * device, which is not here. No player is signed in until a test's own call signs one in.
 */
public final class GoogleSignIn {
    static GoogleSignInAccount signedIn = null;

    private GoogleSignIn() {
    }

    /** Signs this player in, as the sign-in screen would; only a test calls this. */
    public static void setSignedInAccount(GoogleSignInAccount account) {
        signedIn = account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    /** An account here holds every scope asked for, so this answers whether it is there. */
    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null;
    }
}
