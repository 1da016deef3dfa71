package com.yifants.sdk;

import com.yifants.ads.model.AdBase;

/** Stand-in for the ad SDK's listener of ad events. */
public interface AdListener {
    void onAdClicked(AdBase adBase);

    void onAdShow(AdBase adBase);

    void onAdClosed(AdBase adBase);

    void onRewarded(AdBase adBase);

    void onAdError(AdBase adBase, String error, Exception e);

    void onAdNoFound(AdBase adBase);

    void onAdLoadSucceeded(AdBase adBase);
}
