package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Umeng's game analytics, whose servers can't be reached here. Each event is written
 * to android.util.Log under tag UMGameAgent with its label or pairs, instead of being uploaded.
 */
public final class UMGameAgent {
    private static final String TAG = "UMGameAgent";

    private UMGameAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i(TAG, eventId + " " + new TreeMap<>(map));
    }
}
