package com.unity3d.player;

import static com.quarito.animaldoctor.UnityTestSupport.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.quarito.animaldoctor.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The activity hands input and lifecycle calls to the Unity player. The activity is taken
 * behind the signature check, with the player that onCreate makes after it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {

    @Test
    public void keyEventsOfActionMultipleAndLifecycleCallsReachThePlayer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // Set by hand because onCreate, which makes the player, is skipped.
        activity.mUnityPlayer = new UnityPlayer(activity);
        // Clears the "player created" line so only the forwarded calls remain.
        ShadowLog.clear();

        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3);
        assertTrue(activity.dispatchKeyEvent(event));
        activity.onPause();

        assertEquals(List.of("injectEvent " + event, "pause"), unityMessages());
    }
}
