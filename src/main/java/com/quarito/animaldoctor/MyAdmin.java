package com.quarito.animaldoctor;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin component that SleepManager asks the user to activate and locks the screen
 * with.
 */
public class MyAdmin extends DeviceAdminReceiver {
}
