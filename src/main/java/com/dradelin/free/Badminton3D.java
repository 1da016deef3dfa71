/*
 * Hosts the Cocos2d-x game on Android and connects the native game code to an ad SDK, an analytics
 * agent and Google Play Games leaderboards. The public show* methods do not call the SDK
 * themselves. They pack their arguments into a Message for the handler built in onCreate, which
 * runs on the main thread, turns an integer scene code into a string through getSceneType and then
 * calls the SDK. The isExist* queries call the SDK directly on the caller's thread. Ad rewards,
 * icon clicks and sign-in results go back to the game through the static native methods. onCreate
 * must finish before any show* call, because it sets handler, instance and displayerMetrics.
 */
package com.dradelin.free;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.umeng.analytics.game.UMGameAgent;
import com.yifants.ads.model.AdBase;
import com.yifants.sdk.AdListener;
import com.yifants.sdk.ExitListener;
import com.yifants.sdk.IconClickListener;
import com.yifants.sdk.SDKAgent;
import com.yifants.sdk.TaskActiveListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Badminton3D extends Cocos2dxActivity{

    /**
     * Static reference to the live activity, so static callers and anonymous listeners can reach
     * it; it is null until onCreate runs.
     */
    private static Badminton3D instance;
    /**
     * Message.what codes that the show* methods send to the handler; each value selects one case
     * in handleMessage, and any other value reaches the default case and is ignored.
     */
    private static final int MSGTYPE_SHOWINTERSTITIAL = 1;
    private static final int MSGTYPE_SHOWBANNER = 2;
    private static final int MSGTYPE_SHOWVIDEO = 3;
    private static final int MSGTYPE_SHOWOFFER = 4;
    private static final int MSGTYPE_SHOWMORE = 5;
    private static final int MSGTYPE_SHOWNATIVE = 6;
    private static final int MSGTYPE_SHOWICON = 7;
    private static final int MSGTYPE_SHOWGIFT = 8;

    private static final int RC_SIGN_IN = 9001;
    private static final int RC_LEADERBOARD_UI = 9004;
    private GoogleApiClient mGoogleApiClient = null;
    private static final String TAG = "Badminton3D";
    public Context context;

    /**
     * When true, showDebugInfo logs layout and scene values under TAG; while it is false those
     * calls do nothing.
     */
    private boolean debugSwitch = false;

    /**
     * Read once in onCreate; the native and icon cases scale fractional sizes and positions by its
     * pixel width and height.
     */
    DisplayMetrics displayerMetrics;    //屏幕分辨率
    /**
     * Created in onCreate on the main thread, so every posted message is handled on that thread;
     * the show* methods rely on it being set.
     */
    protected Handler handler = null;

    private GoogleSignInHelper m_googleSignInHelper = null;


    static {
        // Loads the native game library when the class is loaded, before any native method below
        // can be called.
        System.loadLibrary("cocos2dcpp");
    }

    /**
     * Native entry points into the game: a rewarded ad, a task reward with a coin count, an icon
     * click and the interactive sign-in result.
     */
    public static native void onGameVideoWatched();

    public static native void onGameTaskFinishReward(int count);

    public static native void onGameIconClicked();

    public static native void onGameSignInSuccessed(boolean bSuccess);

    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance is set before initAdSDK and the sign-in helper are created, because both use
        // it.
        instance = this;
        context = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Landscape is requested before the ad SDK starts and before the screen metrics are read.
        adjustLandscape();

        initAdSDK();
        // Constructing the helper starts a silent Google sign-in attempt straight away.
        m_googleSignInHelper = new GoogleSignInHelper(instance);

        // runOnUiThread runs the task at once when called on the main thread, as onCreate is, so
        // ad loading starts here after the listeners from initAdSDK are registered.
        instance.runOnUiThread(new Runnable() {
            public void run() {
                SDKAgent.onLoadAds(instance);
            }
        });

        displayerMetrics = getResources().getDisplayMetrics();
        // One handler serves every show* request; fields are reset for each message, and the width
        // and height default to the full screen.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                boolean bForce = false;
                int nSceneType = -1;
                String nSceneTypeStr = "";
                int nInterval = 10;
                float fX;
                float fY;
                float fW;
                float fH;
                int nX = -1;
                int nY = -1;
                int nW = displayerMetrics.widthPixels;
                int nH = displayerMetrics.heightPixels;
                ArrayList<Object> arrayParam;
                switch (msg.what) {
                    case MSGTYPE_SHOWINTERSTITIAL:
                        // List order is fixed by showInterstitial: 0 is the force flag, 1 the
                        // interval, 2 the scene code and 3 the chance; the casts unbox the Boolean
                        // and Integer wrappers.
                        arrayParam = (ArrayList<Object>) msg.obj;
                        bForce = (boolean) arrayParam.get(0);
                        nInterval = (int) arrayParam.get(1);
                        nSceneType = (int) arrayParam.get(2);
                        int nChance = (int) arrayParam.get(3);
                        nSceneTypeStr = getSceneType(nSceneType);
                        // An unknown scene code maps to an empty string, and the message is
                        // dropped without calling the SDK.
                        if (nSceneTypeStr.isEmpty())
                            return;
                        if (bForce && nInterval > 0) {
                            SDKAgent.showInterstitial(nSceneTypeStr);
                        }
                        else {
                            SDKAgent.showInterstitial(nSceneTypeStr);
                        }
                        break;
                    case MSGTYPE_SHOWBANNER:
                        // arg1 comes from showBanner: 1 bottom, 2 top, 3 left, 4 right, 5 vertical
                        // centre, 6 horizontal centre; any other value, including 0, uses the
                        // SDK's default placement.
                        switch (msg.arg1) {
                            case 1:
                                SDKAgent.showBanner(instance, Gravity.BOTTOM);
                                break;
                            case 2:
                                SDKAgent.showBanner(instance, Gravity.TOP);
                                break;
                            case 3:
                                SDKAgent.showBanner(instance, Gravity.LEFT);
                                break;
                            case 4:
                                SDKAgent.showBanner(instance, Gravity.RIGHT);
                                break;
                            case 5:
                                SDKAgent.showBanner(instance, Gravity.CENTER_VERTICAL);
                                break;
                            case 6:
                                SDKAgent.showBanner(instance, Gravity.CENTER_HORIZONTAL);
                                break;
                            default:
                                SDKAgent.showBanner(instance);
                                break;
                        }
                        break;
                    case MSGTYPE_SHOWVIDEO:
                        // The scene code arrives in arg1; an unknown code returns before anything
                        // is shown.
                        nSceneType = msg.arg1;
                        nSceneTypeStr = getSceneType(nSceneType);
                        if (nSceneTypeStr.isEmpty())
                            return;
                        SDKAgent.showVideo(nSceneTypeStr);
                        break;
                    case MSGTYPE_SHOWOFFER:
                        nSceneType = msg.arg1;
                        // Codes 0 to 2 use the overload that takes a location; any other value,
                        // such as -1 or 3, shows the offer with no location.
                        if (nSceneType < 0 || nSceneType > 2) {
                            SDKAgent.showOffer();
                            return;
                        }
                        SDKAgent.showOffer(nSceneType);
                        break;
                    case MSGTYPE_SHOWMORE:
                        SDKAgent.showMore();
                        break;
                    case MSGTYPE_SHOWNATIVE:
                        // Indices follow showNativeAd: 0 x, 1 y, 2 width and 3 height as fractions
                        // of the screen, then 4 the scene code.
                        arrayParam = (ArrayList<Object>) msg.obj;
                        fX = (float) arrayParam.get(0);
                        fY = (float) arrayParam.get(1);
                        fW = (float) arrayParam.get(2);
                        fH = (float) arrayParam.get(3);
                        nSceneType = (int) arrayParam.get(4);
                        nSceneTypeStr = getSceneType(nSceneType);
                        if (nSceneTypeStr.isEmpty())
                            return;

                        // Fractions become pixels. On a 1920x1080 screen, fW 0.5 gives nW 960 and
                        // fY 0.25 gives nY 270. A negative size means the full screen width or
                        // height, and a negative position passes -1 to the SDK.
                        nW = fW >= 0 ? (int) (fW * displayerMetrics.widthPixels) : displayerMetrics.widthPixels;
                        nH = fH >= 0 ? (int) (fH * displayerMetrics.heightPixels) : displayerMetrics.heightPixels;
                        nX = fX >= 0 ? (int) (fX * displayerMetrics.widthPixels) : -1;
                        nY = fY >= 0 ? (int) (fY * displayerMetrics.heightPixels) : -1;
                        showDebugInfo("MSGTYPE_SHOWNATIVE: width = " + nW +  "height = "  + nH + " posX = " + nX + " posY = " + nY);
                        SDKAgent.showNative(instance, nW, nH, nX, nY, nSceneTypeStr);
                        break;
                    case MSGTYPE_SHOWICON:
                        // Same list layout as the native case, but with no scene code at index 4.
                        arrayParam = (ArrayList<Object>) msg.obj;
                        fX = (float) arrayParam.get(0);
                        fY = (float) arrayParam.get(1);
                        fW = (float) arrayParam.get(2);
                        fH = (float) arrayParam.get(3);

                        // Same fraction-to-pixel mapping as the native case, with the same
                        // negative-value defaults.
                        nW = fW >= 0 ? (int) (fW * displayerMetrics.widthPixels) : displayerMetrics.widthPixels;
                        nH = fH >= 0 ? (int) (fH * displayerMetrics.heightPixels) : displayerMetrics.heightPixels;
                        nX = fX >= 0 ? (int) (fX * displayerMetrics.widthPixels) : -1;
                        nY = fY >= 0 ? (int) (fY * displayerMetrics.heightPixels) : -1;
                        showDebugInfo("MSGTYPE_SHOWNATIVE: width = " + nW +  "height = "  + nH + " posX = " + nX + " posY = " + nY);
                        // An icon click is forwarded to the game through onGameIconClicked.
                        SDKAgent.showIcon(instance, nW, nH, nX, nY, new IconClickListener() {
                            @Override
                            public void onIconClick() {
                                onGameIconClicked();
                            }
                        });
                        break;
                    case MSGTYPE_SHOWGIFT:
                        // The scene code arrives in arg1 and is logged before being mapped.
                        nSceneType = msg.arg1;
                        showDebugInfo("MSGTYPE_SHOWGIFT:" + "nSceneType= " + nSceneType);

                        nSceneTypeStr = getSceneType(nSceneType);
                        if (nSceneTypeStr.isEmpty())
                            return;
                        SDKAgent.showGift(nSceneTypeStr);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // The SDK is told about pause and destroy before the superclass call and about resume
        // after it.
        SDKAgent.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        SDKAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns the most recently created activity as a plain Object; it is null before onCreate.
     */
    public static Object getActivity(){
        return instance;
    }

    public void showExitAd(){
        // Shows the SDK's exit prompt. Confirming calls SDKAgent.exit, and declining does nothing,
        // so the game keeps running.
        SDKAgent.showExit(this, new ExitListener() {
            @Override
            public void onExit() {
                SDKAgent.exit(instance);
            }

            @Override
            public void onNo() {
            }
        });
    }

    /**
     * Answers synchronously on the calling thread, unlike the show path; an unknown scene code
     * returns false without asking the SDK.
     */
    public boolean isExistInterstitial(int nSceneType) {
        String sceneType = getSceneType(nSceneType);
        if (sceneType.isEmpty())
            return false;
        return SDKAgent.hasInterstitial(sceneType);
    }

    /**
     * Posts to the handler instead of calling the SDK, so it can be called from any thread; the ad
     * appears later on the main thread.
     */
    public void showInterstitial(boolean bForce, int nInterval, int nSceneType, int nChance) {
        ArrayList<Object> arrayList = new ArrayList<Object>();
        // The index order must match the casts in handleMessage; autoboxing stores a Boolean and
        // Integers.
        arrayList.add(0, bForce);
        arrayList.add(1, nInterval);
        arrayList.add(2, nSceneType);
        arrayList.add(3, nChance);
        handler.obtainMessage(MSGTYPE_SHOWINTERSTITIAL, arrayList).sendToTarget();
    }

    public void hideBanner() {
        // Unlike showBanner, this calls the SDK directly on the calling thread.
        SDKAgent.hideBanner(instance);
    }

    public void showBanner(int nLocation) {
        // The location goes in arg1; see the banner case in handleMessage for the codes.
        handler.obtainMessage(MSGTYPE_SHOWBANNER, nLocation, 0).sendToTarget();
    }

    public boolean isExistVideoAd(int nSceneType) {
        String sceneType = getSceneType(nSceneType);
        if (sceneType.isEmpty())
            return false;
        return SDKAgent.hasVideo(sceneType);
    }

    public void showVideoAd(int nSceneType) {
        handler.obtainMessage(MSGTYPE_SHOWVIDEO, nSceneType, 0).sendToTarget();
    }

    public boolean isExistOffer() {
        return SDKAgent.hasOffer();
    }

    /**
     * Passes the location through as given; the 0-to-2 range check exists only on the show path.
     */
    public boolean isExistOffer(int nLocation) {
        return SDKAgent.hasOffer(nLocation);
    }

    public void showOffer(int nLocation) {
        handler.obtainMessage(MSGTYPE_SHOWOFFER, nLocation, 0).sendToTarget();
    }

    public boolean isExistMoreGame() {
        return SDKAgent.hasMore();
    }

    public void showMoreGame() {
        handler.obtainMessage(MSGTYPE_SHOWMORE).sendToTarget();
    }

    public boolean isExistNativeAd(int nSceneType) {
        String sceneType = getSceneType(nSceneType);
        if (sceneType.isEmpty())
            return false;
        return SDKAgent.hasNative(sceneType);
    }

    public void hideNativeAd() {
        SDKAgent.hideNative(instance);
    }

    /**
     * Parameter order differs from list order: the position is stored first, then the size, then
     * the scene code, to match the native case.
     */
    public void showNativeAd(int nSceneType, float fWidth, float fHeight, float fPosX, float fPosY) {
        ArrayList<Object> arrayList = new ArrayList<Object>();
        // Float arguments are autoboxed to Float, which the handler casts back.
        arrayList.add(0, fPosX);
        arrayList.add(1, fPosY);
        arrayList.add(2, fWidth);
        arrayList.add(3, fHeight);
        arrayList.add(4, nSceneType);
        handler.obtainMessage(MSGTYPE_SHOWNATIVE, arrayList).sendToTarget();
    }
    public boolean isExistIconRecommend() {
       return  SDKAgent.hasIcon();
    }

    public void hideIconRecommend() {
        SDKAgent.hideIcon(instance);
    }

    /**
     * Uses the same list order as showNativeAd, minus the scene code.
     */
    public void showIconRecommend(float fWidth, float fHeight, float fPosX, float fPosY) {
        ArrayList<Object> arrayList = new ArrayList<Object>();
        arrayList.add(0, fPosX);
        arrayList.add(1, fPosY);
        arrayList.add(2, fWidth);
        arrayList.add(3, fHeight);
        handler.obtainMessage(MSGTYPE_SHOWICON, arrayList).sendToTarget();
    }

    public boolean isExistGiftAd(int nSceneType) {
        String sceneType = getSceneType(nSceneType);
        if (sceneType.isEmpty())
            return false;
        return SDKAgent.hasGift(sceneType);
    }

    public void showGiftAd(int nSceneType) {
        handler.obtainMessage(MSGTYPE_SHOWGIFT, nSceneType, 0).sendToTarget();
    }

    public void submitScore(int nScore) {
        // The leaderboard id comes from a string resource; the helper drops the score when no
        // account is signed in.
        m_googleSignInHelper.submitScore(getString(R.string.leaderboard_highest_score), nScore);
    }

    public void showRankList() {
        // Opens the leaderboard when signed in; otherwise it starts the interactive sign-in screen
        // instead.
        m_googleSignInHelper.showLeaderboard(getString(R.string.leaderboard_highest_score));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Tells the game whether the interactive sign-in returned RESULT_OK; cancelling reports
        // false.
        if (requestCode == GoogleSignInHelper.RC_SIGN_IN) {
            onGameSignInSuccessed(resultCode == RESULT_OK);
        }
        // When the leaderboard screen returns result code 10001, any connected API client is
        // disconnected and the shouldLogin preference is stored as false.
        if (requestCode == GoogleSignInHelper.RC_LEADERBOARD_UI && resultCode == 10001) {
            if(mGoogleApiClient !=null && mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }
            SharedPreferences.Editor edit = getPreferences(MODE_PRIVATE).edit();
            edit.putBoolean("shouldLogin", false);
            edit.apply();
        }
        // The superclass still receives every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void showGameReviews() {
        // Opens this app's store page through a market URI; startActivity throws
        // ActivityNotFoundException if no installed app handles it.
        String str="market://details?id="+getPackageName();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
    }

    public void uploadEvent(String strEventId){
        UMGameAgent.onEvent(this, strEventId);
    }

    public void uploadEvent(String strEventId, String strLabel){
        UMGameAgent.onEvent(this, strEventId, strLabel);
    }

    /**
     * Builds a two-entry attribute map; if both keys are equal, the second value replaces the
     * first.
     */
    public void uploadEvent(String strEventId, String strMapKey,String strMapValue,String strMapKey1,String strMapValue1){
        Map<String, String> map = new HashMap<String,String>();
        map.put(strMapKey, strMapValue);
        map.put(strMapKey1, strMapValue1);
        UMGameAgent.onEvent(this, strEventId, map);
    }

    private void initAdSDK(){
        // Sets the reward unit and rate before the listeners are registered and before
        // SDKAgent.onCreate runs.
        SDKAgent.setCoinUnit("coin");
        SDKAgent.setCoinCurrency(0.5f);
        SDKAgent.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(AdBase adBase) {
            }

            @Override
            public void onAdShow(AdBase adBase) {
                //广告展示
            }

            @Override
            public void onAdClosed(AdBase adBase) {
                //广告关闭
            }

            @Override
            public void onRewarded(AdBase adBase) {
                //发放奖励
                onGameVideoWatched();
            }

            @Override
            public void onAdError(AdBase adBase, String error, Exception e) {
                //广告异常
            }

            @Override
            public void onAdNoFound(AdBase adBase) {
                //加载广告异常
            }

            @Override
            public void onAdLoadSucceeded(AdBase adBase) {
                //广告缓存成功
            }
        });
        SDKAgent.setTaskActivedListener(new TaskActiveListener() {
            @Override
            public void onReward(Context context, int money) {
                //发放奖励
                onGameTaskFinishReward(money);
            }
        });
        // Runs after the task listener is registered, so any reward it reports can reach
        // onGameTaskFinishReward.
        SDKAgent.exeActiveTaskReward();//完成上次遗留任务的奖励
        SDKAgent.onCreate(this);
    }

    private void adjustLandscape() {
        // Requests landscape if the current configuration is not landscape. It then checks the
        // requested value too, which matters when the screen is already landscape but another
        // orientation, such as sensor landscape, was requested.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void showDebugInfo(String strInfo) {
        if (debugSwitch) {
            Log.d(TAG, strInfo);
        }
    }

    private String getSceneType(int nSceneType) {
        // Codes 0 to 8 map to the scene names the SDK uses; any other code, such as -1 or 9,
        // returns the empty string that callers treat as unknown.
        String sceneType = "";
        switch (nSceneType) {
            case 0:
                sceneType = "gift";
                break;
            case 1:
                sceneType = "home";//主界面
                break;
            case 2:
                sceneType = "main";//游戏界面
                break;
            case 3:
                sceneType = "pause";//暂停界面
                break;
            case 4:
                sceneType = "exit";//退出界面
                break;
            case 5:
                sceneType = "switchin";
                break;
            case 6:
                sceneType = "appout";
                break;
            case 7:
                sceneType = "success";
                break;
            case 8:
                sceneType = "failed";
                break;
        }
        return sceneType;
    }
}
