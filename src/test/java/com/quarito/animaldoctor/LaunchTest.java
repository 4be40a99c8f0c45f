/*
 * Replaces the package's signing certificates with one the app does not expect, then runs create
 * on MainActivity to show that onCreate fails early and leaves no later state behind.
 */
package com.quarito.animaldoctor;

import static com.quarito.animaldoctor.UnityTestSupport.unityMessages;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Android launches MainActivity, and a signing certificate that is not the app's stops
 * onCreate at the signature check, before the UnityPlayer is made.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void foreignCertificateStopsTheStartAtTheSignatureCheck() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Set before the activity is built, so the signature check in onCreate reads this
        // certificate instead of the build's own.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(packageName).signatures =
                new Signature[]{ new Signature("0badc0de") };

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        assertThrows(ArithmeticException.class, controller::create);

        // A null requiredPermissions and no Unity log line, not even the player constructor's
        // line, show that onCreate stopped before it reached either.
        assertNull(controller.get().requiredPermissions);
        assertTrue(unityMessages().isEmpty());
    }
}
