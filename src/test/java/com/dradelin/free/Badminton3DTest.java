package com.dradelin.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Badminton3DTest {

    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startShowsTheGameAndLoadsTheAds() {
        Badminton3D game = Robolectric.buildActivity(Badminton3D.class).setup().get();

        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals(List.of("setCoinUnit coin", "setCoinCurrency 0.5", "setAdListener",
                "setTaskActivedListener", "exeActiveTaskReward", "onCreate", "onLoadAds", "onResume"),
                logged("SDKAgent"));
        assertSame(game, Badminton3D.getActivity());
    }
}
