package com.yifants.sdk;

/** Stand-in for the ad SDK's listener of a click on the recommended-game icon. */
public interface IconClickListener {
    void onIconClick();
}
