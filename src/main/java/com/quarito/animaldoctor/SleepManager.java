/*
 * Lets the app lock the screen through the device policy service, using MyAdmin as its admin
 * component, and shows a dialog whose buttons report back to the Unity object PermissionsChecker.
 * init builds an instance and stores the activity in the static currentActivity, which every
 * method then uses. lockNow does nothing until the user has granted admin rights, which
 * RequestAdminPermission asks for through the system's add-admin screen.
 */
package com.quarito.animaldoctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class SleepManager {

    private DevicePolicyManager manager;
    private ComponentName componentName;
    /**
     * Static and shared across instances, so each init call replaces the activity used by every
     * existing SleepManager.
     */
    public static Activity currentActivity;

    private SleepManager(Activity activity) {
        currentActivity = activity;
        manager = (DevicePolicyManager) currentActivity.getSystemService(Context.DEVICE_POLICY_SERVICE);
        componentName = new ComponentName(currentActivity, MyAdmin.class);
    }

    public static SleepManager init(Activity activity) {
        return new SleepManager(activity);
    }

    /**
     * Builds the dialog on the UI thread, so it may be called from any thread.
     */
    public void Dialog(final String title,final String message,final String pos,final String neg)
    {
        currentActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(currentActivity);
                adb.setIcon(currentActivity.getApplicationInfo().icon);
                adb.setTitle(title);
                adb.setMessage(message);

                // The positive button is always added. A click sends PositiveResult with an empty
                // argument.
                adb.setPositiveButton(pos, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	UnityPlayer.UnitySendMessage("PermissionsChecker","PositiveResult","");
                    }
                });

                // A null or empty neg gives a dialog with only the positive button, and no
                // NegativeResult can be sent.
                if (neg != null && !neg.isEmpty()) {
                    adb.setNegativeButton(neg, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            UnityPlayer.UnitySendMessage("PermissionsChecker","NegativeResult","");
                        }
                    });
                }
                adb.show();
            }
        });
    }

    public void RequestAdminPermission() {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "");
        // Request code 0 is passed, but this class never reads the result; callers check
        // isAdminActive afterwards.
        currentActivity.startActivityForResult(intent, 0);
    }

    public boolean isAdminActive() {
        return manager.isAdminActive(componentName);
    }

    public void lockNow() {
        // Without active admin rights the call is silently ignored rather than throwing.
        if (isAdminActive()) {
            manager.lockNow();
        }
    }
}
