/*
 * Drives MainActivity's storage permission methods one at a time on an activity that Robolectric
 * built but never created, so onCreate never runs. The helpers grant the permission, set whether
 * the system wants a rationale, or hand in a permission result, and each test reads which Unity
 * message to RRAndroidSDK followed.
 */
package com.quarito.animaldoctor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.quarito.animaldoctor.UnityTestSupport.unityMessages;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The storage permission bridge that Unity calls. The activity is taken behind the
 * signature check, with what onCreate sets after it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).get();
        // Without create, nothing else fills requiredPermissions, and answer passes it back as the
        // result's permission list.
        activity.requiredPermissions = new String[]{ STORAGE };
    }

    private void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    private void rationale(boolean show) {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, show);
    }

    /**
     * A call with no grant results gives an empty array, which is the shape of a request the user
     * cancelled.
     */
    private void answer(int requestCode, int... grantResults) {
        activity.onRequestPermissionsResult(requestCode, activity.requiredPermissions, grantResults);
    }

    @Test
    public void firstPermissionCheckAsksOnlyWhileThePermissionIsMissing() {
        activity.FirstPermissionCheck();
        assertEquals(List.of("UnitySendMessage RRAndroidSDK PopUpText text1"), unityMessages());

        // Clearing the log isolates the second call: once the permission is granted,
        // FirstPermissionCheck sends nothing.
        ShadowLog.clear();
        grant();
        activity.FirstPermissionCheck();
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void doRequestAsksForTheRequiredPermissionsUnderCode123() {
        activity.DoRequest();

        // Robolectric records the last requestPermissions call, so its permissions and code can be
        // read back without any system dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{ STORAGE }, request.requestedPermissions);
        assertEquals(123, request.requestCode);
    }

    @Test
    public void grantedResultEntersTheGame() {
        answer(activity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, PackageManager.PERMISSION_GRANTED);

        // EnterGame carries an empty argument, so the logged line ends with a space.
        assertEquals(List.of("UnitySendMessage RRAndroidSDK EnterGame "), unityMessages());
    }

    @Test
    public void deniedResultShowsTheRationaleTextOnlyWhenTheSystemAsks() {
        rationale(true);
        // These are two denials in a row, giving text2 when a rationale is wanted and text3 when
        // it is not; the two-line list proves that each denial sent exactly one message.
        answer(activity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, PackageManager.PERMISSION_DENIED);
        rationale(false);
        answer(activity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, PackageManager.PERMISSION_DENIED);

        assertEquals(List.of("UnitySendMessage RRAndroidSDK PopUpText text2",
                "UnitySendMessage RRAndroidSDK PopUpText text3"),
                unityMessages());
    }

    @Test
    public void cancelledRequestIsHandledAsADenial() {
        answer(activity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE);

        // With no rationale set, a cancelled request falls through to the same text3 as a denial.
        assertEquals(List.of("UnitySendMessage RRAndroidSDK PopUpText text3"), unityMessages());
    }

    @Test
    public void deniedResultSendsNothingOncePermissionIsGranted() {
        // A denied result sends nothing while the permission is actually granted, so the reply
        // depends on the current grant and not only on grantResults.
        grant();
        answer(activity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, PackageManager.PERMISSION_DENIED);

        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void resultUnderAnotherRequestCodeIsIgnored() {
        answer(activity.WRITE_EXTERNAL_STORAGE_REQUEST_CODE + 1, PackageManager.PERMISSION_GRANTED);

        assertTrue(unityMessages().isEmpty());
    }
}
