/*
 * Drives the Badminton3D activity under Robolectric the way the native game would. Each outcome is
 * checked through what was logged under the SDKAgent, UMGameAgent and cocos2dcpp tags, and through
 * views, dialogs and started intents. start() clears the start-up log, and idle() runs posted work
 * before the asserts.
 */
package com.dradelin.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yifants.sdk.SDKAgent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The calls that the native game makes on Badminton3D, on Robolectric's 320x470 test screen. */
@RunWith(RobolectricTestRunner.class)
public class Badminton3DTest {

    /**
     * Messages logged under one tag, in the order they were logged; the list is empty when nothing
     * was logged under that tag.
     */
    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Starts the game as Android does and forgets the start's log. */
    static ActivityController<Badminton3D> start() {
        ActivityController<Badminton3D> controller = Robolectric.buildActivity(Badminton3D.class).setup();
        // Clearing the log here drops the start-up calls, so a test's expected log begins with its
        // own calls; the first test builds without this to check the start-up calls.
        ShadowLog.clear();
        return controller;
    }

    static void idle() {
        // Runs every task queued on the main looper, so work the activity posted there is done
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheGameInLandscapeAndLoadsTheAds() {
        // This is queued before the build so that start-up pays it: setTaskActivedListener comes
        // before exeActiveTaskReward, and the stub pays only once a listener is set, which gives
        // onGameTaskFinishReward 5.
        SDKAgent.finishOfferTask(5);
        Badminton3D game = Robolectric.buildActivity(Badminton3D.class).setup().get();

        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(List.of("setCoinUnit coin", "setCoinCurrency 0.5", "setAdListener",
                "setTaskActivedListener", "exeActiveTaskReward", "onCreate", "onLoadAds", "onResume"),
                logged("SDKAgent"));
        assertEquals(List.of("onGameTaskFinishReward 5"), logged("cocos2dcpp"));
        assertSame(game, Badminton3D.getActivity());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // Only calls after setup are logged: resume adds onResume, stop adds nothing and destroy
        // adds onDestroy.
        start().pause().resume().pause().stop().destroy();
        assertEquals(List.of("onPause", "onResume", "onPause", "onDestroy"), logged("SDKAgent"));
    }

    @Test
    public void interstitialShowsKnownScenesOnly() {
        Badminton3D game = start().get();
        assertTrue(game.isExistInterstitial(1));
        // Scene 9 answers false without any SDK call, since nothing for it is in the expected log.
        assertFalse(game.isExistInterstitial(9));
        game.showInterstitial(true, 10, 1, 0);
        // Across these four calls only one check and one show of scene home reach the SDK.
        game.showInterstitial(false, 0, -1, 0);
        idle();
        assertEquals(List.of("hasInterstitial home", "showInterstitial home"), logged("SDKAgent"));
    }

    @Test
    public void bannerPlacesByLocation() {
        Badminton3D game = start().get();
        // Locations 1 to 6 map in turn to bottom, top, left, right, vertical centre and horizontal
        // centre; 0 and 7 show the banner with no gravity.
        for (int location = 0; location <= 7; location++) {
            game.showBanner(location);
        }
        idle();
        // This is asserted with no idle after it, so hiding reaches the SDK at once.
        game.hideBanner();
        assertEquals(List.of("showBanner", "showBanner " + Gravity.BOTTOM, "showBanner " + Gravity.TOP,
                "showBanner " + Gravity.LEFT, "showBanner " + Gravity.RIGHT, "showBanner " + Gravity.CENTER_VERTICAL,
                "showBanner " + Gravity.CENTER_HORIZONTAL, "showBanner", "hideBanner"), logged("SDKAgent"));
    }

    @Test
    public void watchedVideoRewardsTheGame() {
        Badminton3D game = start().get();
        assertTrue(game.isExistVideoAd(2));
        // The stub plays the video through at once, and the game hears of it once, as
        // onGameVideoWatched.
        game.showVideoAd(2);
        idle();
        assertEquals(List.of("hasVideo main", "showVideo main"), logged("SDKAgent"));
        assertEquals(List.of("onGameVideoWatched"), logged("cocos2dcpp"));
    }

    @Test
    public void offerWallPassesLocationsZeroToTwo() {
        Badminton3D game = start().get();
        assertTrue(game.isExistOffer());
        assertTrue(game.isExistOffer(1));
        // Location 2 is passed on; 3 is outside zero to two and is shown without a location.
        game.showOffer(2);
        game.showOffer(3);
        idle();
        assertEquals(List.of("hasOffer", "hasOffer 1", "showOffer 2", "showOffer"), logged("SDKAgent"));
    }

    @Test
    public void moreGamesAndGift() {
        Badminton3D game = start().get();
        assertTrue(game.isExistMoreGame());
        // showMore is logged after hasGift, so the show runs at idle, unlike the checks.
        game.showMoreGame();
        assertTrue(game.isExistGiftAd(0));
        game.showGiftAd(7);
        idle();
        assertEquals(List.of("hasMore", "hasGift gift", "showMore", "showGift success"), logged("SDKAgent"));
    }

    @Test
    public void nativeAdTurnsFractionsIntoPixels() {
        Badminton3D game = start().get();
        // Fractions of the 320x470 screen become whole pixels: 0.333 x 320 = 106.56 gives 106 and
        // 0.5 x 320 gives 160, while one -1 becomes 470. Scene 2 is main, as for the video.
        game.showNativeAd(2, 0.333f, -1f, 0.5f, -1f);
        idle();
        game.hideNativeAd();
        assertEquals(List.of("showNative 106x470 at 160,-1 main", "hideNative"), logged("SDKAgent"));
    }

    @Test
    public void iconClickReachesTheGame() {
        Badminton3D game = start().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        // Width 0.25 x 320 = 80, height 0.1 x 470 = 47 and y 0.5 x 470 = 235, while x stays -1,
        // which the stub places at margin 0.
        game.showIconRecommend(0.25f, 0.1f, -1f, 0.5f);
        idle();
        // The game view is child 0, so the icon added over it is child 1.
        View icon = content.getChildAt(1);
        assertEquals(80, icon.getLayoutParams().width);
        assertEquals(47, icon.getLayoutParams().height);
        icon.performClick();
        assertEquals(List.of("onGameIconClicked"), logged("cocos2dcpp"));

        game.hideIconRecommend();
        assertEquals(1, content.getChildCount());
        assertEquals(List.of("showIcon 80x47 at -1,235", "hideIcon"), logged("SDKAgent"));
    }

    @Test
    public void onlyConfirmedExitFinishes() {
        Badminton3D game = start().get();
        game.showExitAd();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(game.isFinishing());

        game.showExitAd();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void reviewsOpenTheStorePage() {
        Badminton3D game = start().get();
        game.showGameReviews();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.dradelin.free", intent.getDataString());
    }

    @Test
    public void eventsCarryTheirLabelOrPairs() {
        Badminton3D game = start().get();
        game.uploadEvent("level");
        game.uploadEvent("level", "5");
        // Extra arguments are key, value pairs; the stub logs them through a TreeMap, so the keys
        // print sorted.
        game.uploadEvent("win", "mode", "single", "score", "9");
        assertEquals(List.of("level", "level 5", "win {mode=single, score=9}"), logged("UMGameAgent"));
    }
}
