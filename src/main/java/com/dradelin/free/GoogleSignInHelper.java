/*
 * Wraps Google Sign-In and Play Games leaderboards for one activity. Constructing it tries a
 * silent sign-in. submitScore and showLeaderboard act only when a last signed-in account exists,
 * and showLeaderboard otherwise launches the interactive sign-in screen. Both screens are started
 * with startActivityForResult on the held activity, so their results arrive in that activity's
 * onActivityResult under RC_SIGN_IN and RC_LEADERBOARD_UI.
 */
package com.dradelin.free;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class GoogleSignInHelper {
    /**
     * Request codes that the host activity's onActivityResult compares against; any change here
     * needs the matching change there.
     */
    public static final int RC_SIGN_IN = 9001;
    public static final int RC_LEADERBOARD_UI = 9002;
    private String TAG = "GoogleSignIn";
    /**
     * Held for the helper's lifetime; every client, intent and listener below is tied to it.
     */
    private Activity m_activity = null;

    public GoogleSignInHelper(Activity activity) {
        m_activity = activity;
        signInSilently();
    }

    public void signOut() {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(m_activity,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // Registering the listener with the activity removes it when the activity stops.
        signInClient.signOut().addOnCompleteListener(m_activity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {

                        Log.d(TAG, "signOut done  ");
                    }
                });
    }

    private void startSignInIntent() {
        // Asks for email and profile on top of the default games options; the result comes back
        // under RC_SIGN_IN.
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        .requestEmail()
                        .requestProfile()
                        .build();
        GoogleSignInClient signInClient = GoogleSignIn.getClient(m_activity,
                signInOptions);
        Intent intent = signInClient.getSignInIntent();
        m_activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    private void signInSilently() {
        GoogleSignInOptions signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        // Skips the silent attempt when the last account already holds the games scopes;
        // hasPermissions is false for a null account, so a first launch tries silently.
        if(!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(m_activity),
                signInOptions.getScopeArray())) {
            GoogleSignInClient signInClient = GoogleSignIn.getClient(m_activity,
                    signInOptions);
            signInClient.silentSignIn().addOnCompleteListener(m_activity,
                    new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(Task<GoogleSignInAccount> task) {
                            // On success the account becomes what getLastSignedInAccount returns,
                            // which isSignedIn checks later.
                            task.isSuccessful();
                        }
                    });
        }
    }

    private boolean isSignedIn() {
        // True when any account is cached, without checking its granted scopes.
        return GoogleSignIn.getLastSignedInAccount(m_activity) != null;
    }

    public void submitScore(String strLeaderboardId, int nScore) {
        // With no account the score is not sent and is not kept for later.
        if(isSignedIn()) {
            Games.getLeaderboardsClient(m_activity,
                    GoogleSignIn.getLastSignedInAccount(m_activity))
                    .submitScore(strLeaderboardId, nScore);
        }
    }

    public void showLeaderboard(String strLeaderboardId) {
        if(isSignedIn()) {
            Games.getLeaderboardsClient(m_activity,
                    GoogleSignIn.getLastSignedInAccount(m_activity))
                    .getLeaderboardIntent(strLeaderboardId)
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            // Started for a result so that its closing reaches the activity under
                            // RC_LEADERBOARD_UI.
                            m_activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                        }
                    });
        } else {
            // The leaderboard is not opened in this call; after sign-in the game must call
            // showLeaderboard again.
            startSignInIntent();
        }
    }

}
