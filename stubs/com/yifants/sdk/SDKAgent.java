package com.yifants.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yifants.ads.model.AdBase;

/**
 * Stand-in for the ad network's SDK, which can't be had here. Every call writes its name and
 * arguments to android.util.Log under tag SDKAgent, and the has* calls answer true once onLoadAds
 * has run. It plays the network's or the player's part only where Badminton3D waits for a
 * callback: a video plays through at once, the icon is a plain placeholder view whose click is
 * the player's, the exit dialog has a confirm and a cancel button, and a finished offer-wall task
 * is a pending reward that only a test's own call sets.
 */
public final class SDKAgent {
    private static final String TAG = "SDKAgent";
    private static boolean adsLoaded = false;
    private static AdListener adListener = null;
    private static TaskActiveListener taskListener = null;
    private static int pendingTaskReward = 0;
    private static TextView icon = null;

    private SDKAgent() {
    }

    private static void log(String call) {
        Log.i(TAG, call);
    }

    private static boolean has(String call) {
        log(call);
        return adsLoaded;
    }

    public static void setCoinUnit(String unit) {
        log("setCoinUnit " + unit);
    }

    public static void setCoinCurrency(float currency) {
        log("setCoinCurrency " + currency);
    }

    public static void setAdListener(AdListener listener) {
        log("setAdListener");
        adListener = listener;
    }

    public static void setTaskActivedListener(TaskActiveListener listener) {
        log("setTaskActivedListener");
        taskListener = listener;
    }

    /** The player finished an offer-wall task worth these coins; only a test calls this. */
    public static void finishOfferTask(int coins) {
        pendingTaskReward += coins;
    }

    /** Pays the pending task reward once; the stand-in has no context to hand on. */
    public static void exeActiveTaskReward() {
        log("exeActiveTaskReward");
        if (pendingTaskReward > 0 && taskListener != null) {
            int coins = pendingTaskReward;
            pendingTaskReward = 0;
            taskListener.onReward(null, coins);
        }
    }

    public static void onCreate(Activity activity) {
        log("onCreate");
    }

    public static void onLoadAds(Activity activity) {
        log("onLoadAds");
        adsLoaded = true;
    }

    public static void onResume(Activity activity) {
        log("onResume");
    }

    public static void onPause(Activity activity) {
        log("onPause");
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public static boolean hasInterstitial(String scene) {
        return has("hasInterstitial " + scene);
    }

    public static void showInterstitial(String scene) {
        log("showInterstitial " + scene);
    }

    public static void showBanner(Activity activity, int gravity) {
        log("showBanner " + gravity);
    }

    public static void showBanner(Activity activity) {
        log("showBanner");
    }

    public static void hideBanner(Activity activity) {
        log("hideBanner");
    }

    public static boolean hasVideo(String scene) {
        return has("hasVideo " + scene);
    }

    /** The video plays through at once: shown, rewarded, closed. */
    public static void showVideo(String scene) {
        log("showVideo " + scene);
        AdBase ad = new AdBase();
        adListener.onAdShow(ad);
        adListener.onRewarded(ad);
        adListener.onAdClosed(ad);
    }

    public static boolean hasOffer() {
        return has("hasOffer");
    }

    public static boolean hasOffer(int location) {
        return has("hasOffer " + location);
    }

    public static void showOffer() {
        log("showOffer");
    }

    public static void showOffer(int location) {
        log("showOffer " + location);
    }

    public static boolean hasMore() {
        return has("hasMore");
    }

    public static void showMore() {
        log("showMore");
    }

    public static boolean hasNative(String scene) {
        return has("hasNative " + scene);
    }

    public static void showNative(Activity activity, int width, int height, int x, int y, String scene) {
        log("showNative " + width + "x" + height + " at " + x + "," + y + " " + scene);
    }

    public static void hideNative(Activity activity) {
        log("hideNative");
    }

    public static boolean hasGift(String scene) {
        return has("hasGift " + scene);
    }

    public static void showGift(String scene) {
        log("showGift " + scene);
    }

    public static boolean hasIcon() {
        return has("hasIcon");
    }

    /** Places a solid placeholder of that size over the game; -1 for a position means 0. */
    public static void showIcon(Activity activity, int width, int height, int x, int y,
                                IconClickListener listener) {
        log("showIcon " + width + "x" + height + " at " + x + "," + y);
        removeIcon();
        icon = new TextView(activity);
        icon.setText("Game");
        icon.setGravity(Gravity.CENTER);
        icon.setTextColor(Color.WHITE);
        icon.setBackgroundColor(Color.rgb(230, 81, 0));
        icon.setOnClickListener(v -> listener.onIconClick());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.setMargins(Math.max(x, 0), Math.max(y, 0), 0, 0);
        activity.addContentView(icon, params);
    }

    public static void hideIcon(Activity activity) {
        log("hideIcon");
        removeIcon();
    }

    private static void removeIcon() {
        if (icon != null) {
            ((ViewGroup) icon.getParent()).removeView(icon);
            icon = null;
        }
    }

    public static void showExit(Activity activity, ExitListener listener) {
        log("showExit");
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.onExit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onNo())
                .show();
    }

    public static void exit(Activity activity) {
        log("exit");
        activity.finish();
    }
}
