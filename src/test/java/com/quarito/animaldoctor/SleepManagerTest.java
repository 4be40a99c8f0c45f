/*
 * Calls SleepManager's methods on an activity that Robolectric built without running onCreate, and
 * checks each effect through Robolectric's shadows: the latest AlertDialog, the next activity
 * started for a result, the active admins of DevicePolicyManager and the keyguard state. Button
 * presses reach Unity as messages to PermissionsChecker.
 */
package com.quarito.animaldoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.quarito.animaldoctor.UnityTestSupport.press;
import static com.quarito.animaldoctor.UnityTestSupport.unityMessages;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The dialog and the device admin that the Unity scripts reach through
 * SleepManager.init(activity).
 */
@RunWith(RobolectricTestRunner.class)
public class SleepManagerTest {

    private MainActivity activity;
    private SleepManager sleepManager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).get();
        sleepManager = SleepManager.init(activity);
    }

    @Test
    public void dialogReportsEachButtonToPermissionsChecker() {
        sleepManager.Dialog("Title", "Message", "Yes", "No");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog carries the application's own icon, along with the title and message exactly
        // as passed.
        assertEquals(activity.getApplicationInfo().icon, shadowOf(dialog).getIconId());
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Message", shadowOf(dialog).getMessage());
        // press clicks the button, idles the main looper so the click is handled, and checks that
        // the dialog closed; each press must yield one log line, which gives the two-line list
        // below.
        press(AlertDialog.BUTTON_POSITIVE);

        sleepManager.Dialog("Title", "Message", "Yes", "No");
        press(AlertDialog.BUTTON_NEGATIVE);

        assertEquals(List.of("UnitySendMessage PermissionsChecker PositiveResult ",
                "UnitySendMessage PermissionsChecker NegativeResult "), unityMessages());
    }

    @Test
    public void dialogWithoutNegativeTextHasNoNegativeButton() {
        sleepManager.Dialog("Title", "Message", "Yes", null);
        // Both null and an empty negative text leave the negative button GONE rather than showing
        // it blank.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        sleepManager.Dialog("Title", "Message", "Yes", "");
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void requestAdminPermissionOpensTheAddDeviceAdminScreenForMyAdmin() {
        sleepManager.RequestAdminPermission();

        // The screen is started for a result, so it is read as an IntentForResult; the admin extra
        // must name MyAdmin, the component that the lock test later marks active.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, started.intent.getAction());
        assertEquals(new ComponentName(activity, MyAdmin.class),
                started.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertEquals("", started.intent.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));
        assertEquals(0, started.requestCode);
    }

    @Test
    public void lockNowLocksOnlyWhileMyAdminIsActive() {
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);

        // With no active admin, lockNow returns quietly and the keyguard stays unlocked.
        sleepManager.lockNow();
        assertFalse(sleepManager.isAdminActive());
        assertFalse(keyguard.isKeyguardLocked());

        DevicePolicyManager manager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Once the shadow DevicePolicyManager lists MyAdmin as active, isAdminActive turns true
        // and lockNow locks the keyguard that KeyguardManager reports on.
        shadowOf(manager).setActiveAdmin(new ComponentName(activity, MyAdmin.class));
        sleepManager.lockNow();
        assertTrue(sleepManager.isAdminActive());
        assertTrue(keyguard.isKeyguardLocked());
    }
}
