/*
 * Calls RRClass's static helpers and the instance that RRClass.init returns, with init given an
 * activity that Robolectric built without running onCreate. Each test calls init first, then reads
 * the result from the locale, the next started intent, the latest AlertDialog, or the Unity
 * messages sent to RRAndroidSDK.
 */
package com.zenberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.quarito.animaldoctor.UnityTestSupport.press;
import static com.quarito.animaldoctor.UnityTestSupport.unityMessages;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.quarito.animaldoctor.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Locale;

/**
 * The helpers that the Unity scripts reach through RRClass.init(activity).
 */
@RunWith(RobolectricTestRunner.class)
public class RRClassTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).get();
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    public void languageComesFromTheDefaultLocaleAndCountryFromTheConfiguration() {
        RRClass.init(activity);
        // The fr-rCA qualifier fixes the configuration locale, and the default locale moves to
        // Italy only after init, so the language comes out as it, from the default at call time,
        // while the country comes out as CA, from the configuration.
        Locale.setDefault(Locale.ITALY);

        assertEquals("it", RRClass.GetGameLanguageISO());
        assertEquals("CA", RRClass.GetUserCountryISO());
    }

    @Test
    public void goBackgroundStartsHomeInANewTaskAndKeepsTheActivity() {
        RRClass.init(activity);
        RRClass.GoBackground();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        // The flags are exactly FLAG_ACTIVITY_NEW_TASK with no other flag, and the activity is not
        // finishing, so home is brought forward while the game stays alive behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void licenceCheckIsRefusedAndSentOnlyWhileTheActivityRuns() {
        RRClass rrClass = RRClass.init(activity);
        rrClass.InitLVL("key");
        // LicenseChecker always answers dontAllow with NOT_LICENSED, 0x0231, which is 561 in
        // decimal and is passed on as the LVLResult argument.
        assertEquals(List.of("UnitySendMessage RRAndroidSDK LVLResult 561"), unityMessages());

        ShadowLog.clear();
        activity.finish();
        // After finish, the same refusal sends nothing, since the activity is now finishing.
        rrClass.InitLVL("key");
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void messageBoxIsNotCancelableAndSendsItsIdWhenClosed() {
        RRClass.init(activity);
        RRClass.ShowMessageBox("Message", "OK", 7);
        // The box is not cancelable, so only the button closes it; on close, the id 7 becomes the
        // MessageBoxClick argument.
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("UnitySendMessage RRAndroidSDK MessageBoxClick 7"), unityMessages());

        ShadowLog.clear();
        // With id -1, closing the box sends no message.
        RRClass.ShowMessageBox("Message", "OK", -1);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void messageBoxWithButtonsSendsTheIdAndTheButton() {
        RRClass.init(activity);
        RRClass.ShowMessageBoxWithButtons("Title", "Message", "OK", "Cancel", 7);
        press(AlertDialog.BUTTON_POSITIVE);
        RRClass.ShowMessageBoxWithButtons("Title", "Message", "OK", "Cancel", 7);
        press(AlertDialog.BUTTON_NEGATIVE);
        // The argument is the id joined directly to ok or cancel with no separator, so id 7 gives
        // 7ok and 7cancel.
        assertEquals(List.of("UnitySendMessage RRAndroidSDK MessageBoxWithButtonClick 7ok",
                "UnitySendMessage RRAndroidSDK MessageBoxWithButtonClick 7cancel"), unityMessages());

        ShadowLog.clear();
        RRClass.ShowMessageBoxWithButtons("Title", "Message", "OK", "Cancel", -1);
        press(AlertDialog.BUTTON_POSITIVE);
        RRClass.ShowMessageBoxWithButtons("Title", "Message", "OK", "Cancel", -1);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(unityMessages().isEmpty());
    }
}
