/*
 * Drives leaderboards and sign-in through Badminton3D with the Play Games stubs. A submitted score
 * shows up under log tag Games, and signing in is a started activity whose result the test hands
 * back. Each test sets the signed-in account first, because the stub keeps it in a static field
 * that outlives a single test.
 */
package com.dradelin.free;

import static com.dradelin.free.Badminton3DTest.idle;
import static com.dradelin.free.Badminton3DTest.logged;
import static com.dradelin.free.Badminton3DTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Leaderboards and sign-in through Badminton3D, with the Play Games stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    @Test
    public void scoreReachesTheLeaderboardOnlyWhenSignedIn() {
        // With no player, submitting a score starts no activity, so it does not open sign-in.
        GoogleSignIn.setSignedInAccount(null);
        Badminton3D game = start().get();
        game.submitScore(120);
        assertNull(shadowOf(game).getNextStartedActivity());

        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount());
        game.submitScore(340);
        assertEquals(List.of("submitScore leaderboard_highest_score_placeholder 340"), logged("Games"));
    }

    @Test
    public void signInResultReachesTheGame() {
        GoogleSignIn.setSignedInAccount(null);
        Badminton3D game = start().get();
        ShadowActivity activity = shadowOf(game);
        // With no player, each showRankList opens sign-in with RC_SIGN_IN; OK comes back to the
        // game as true and the cancel as false.
        for (int resultCode : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            game.showRankList();
            ShadowActivity.IntentForResult signIn = activity.getNextStartedActivityForResult();
            assertEquals(GoogleSignInHelper.RC_SIGN_IN, signIn.requestCode);
            activity.receiveResult(signIn.intent, resultCode, null);
        }
        assertEquals(List.of("onGameSignInSuccessed true", "onGameSignInSuccessed false"), logged("cocos2dcpp"));
    }

    @Test
    public void reconnectRequiredFromTheLeaderboardStopsLogin() {
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount());
        Badminton3D game = start().get();
        SharedPreferences preferences = game.getPreferences(Context.MODE_PRIVATE);
        for (int resultCode : new int[] {Activity.RESULT_CANCELED, 10001}) {
            game.showRankList();
            // Lets the main looper run any posted work before the leaderboard screen is read.
            idle();
            ShadowActivity.IntentForResult board = shadowOf(game).getNextStartedActivityForResult();
            assertEquals(GoogleSignInHelper.RC_LEADERBOARD_UI, board.requestCode);
            assertEquals("leaderboard_highest_score_placeholder", board.intent.getStringExtra("leaderboardId"));
            shadowOf(game).receiveResult(board.intent, resultCode, null);
            // shouldLogin is read with a default of true. It stays true after a cancel and turns
            // false only after result 10001, so the order of the two results matters.
            assertEquals(resultCode != 10001, preferences.getBoolean("shouldLogin", true));
        }
    }

    @Test
    public void signedOutPlayerDropsScores() {
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount());
        Badminton3D game = start().get();
        // Signing out clears the stub's static account, so the later submitScore finds no player
        // and logs nothing.
        new GoogleSignInHelper(game).signOut();
        idle();
        game.submitScore(500);
        assertTrue(logged("Games").isEmpty());
    }
}
