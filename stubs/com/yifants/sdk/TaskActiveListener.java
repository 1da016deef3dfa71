package com.yifants.sdk;

import android.content.Context;

/** Stand-in for the ad SDK's listener of finished offer-wall tasks. */
public interface TaskActiveListener {
    void onReward(Context context, int money);
}
