package com.yifants.sdk;

/** Stand-in for the ad SDK's listener of the exit dialog. */
public interface ExitListener {
    void onExit();

    void onNo();
}
