package com.zenberen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

public class RRClass {

  private String TAG = "ZENBEREN";
  
  // Google app licensing stuff ( start )
  private static String TAGS = "ZENBEREN";

  public static final byte[] SALT = new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};

  /**
   * Kept as a field so the checker stays referenced while its asynchronous check is running.
   */
  public LicenseChecker mChecker; // Public means it is visible to all in application
  public LicenseCheckerCallback mLicenseCheckerCallback;
  // Google app licensing stuff ( end )

    static public Activity activity;

    private RRClass(Activity activity1) {
        activity = activity1;
    }

    public static RRClass init(Activity activity) {
        return new RRClass(activity);
    }

    /**
     * Read from the JVM default locale, not from the activity's configuration as in
     * GetUserCountryISO, so the two can differ; an English locale gives "en".
     */
    public static String GetGameLanguageISO() {
        return Locale.getDefault().getLanguage();
    }

    public static String GetUserCountryISO() {
        // Country code such as "US", or an empty string when the locale has no country.
        return activity.getResources().getConfiguration().locale.getCountry();
    }

    public static void GoBackground()
    {
        // Brings up the home screen in a new task, which only moves the game to the background;
        // the activity is not finished.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startMain.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(startMain);
    }

    /**
     * Logged at error level so the result shows up even when debug logging is filtered out.
     */
    private void displayResult(final String result) {
        Log.e(TAG, result);

        UnityPlayer.UnitySendMessage("RRAndroidSDK", "LVLResult", result);
    }

    public void InitLVL(final String BASE64_PUBLIC_KEY)
    {
        try {
            activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

                    mLicenseCheckerCallback = new MyLicenseCheckerCallback();
                    // Construct the LicenseChecker with a policy.
                    mChecker = new LicenseChecker(activity.getApplicationContext(), new ServerManagedPolicy(activity.getApplicationContext(), new AESObfuscator(SALT, activity.getPackageName(), deviceId)), BASE64_PUBLIC_KEY);
                    // The answer comes back asynchronously through exactly one of the callback's
                    // three methods.
                    mChecker.checkAccess(mLicenseCheckerCallback);

                }
            });
        }
        catch(Exception e)
        {
            Log.e(TAG,"......"+e.toString());
        }
    }

    /**
     * All three outcomes send the same message with only the reason code, so Unity must tell
     * allow, deny and error apart by that code alone.
     */
    public class MyLicenseCheckerCallback implements LicenseCheckerCallback {
        public void allow(int reason) {
            // Skips reporting when the activity is closing, because the answer can arrive after
            // the user has left.
            if (activity.isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
			displayResult(""+reason);
        }

        public void dontAllow(int reason) {
            if (activity.isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
			displayResult("" + reason);
        }

        public void applicationError(int reason) {
            if (activity.isFinishing()) {
                // Don't update UI if Activity is finishing.
                return;
            }
			displayResult("" + reason);
        }
    }


    /**
     * Shows a single-button dialog. A msg_id of 5 sends "5" on click, while -1 closes the dialog
     * without notifying Unity.
     */
    public static void ShowMessageBox(final String message,final String ok_button,final int msg_id)
    {

        try
        {
            Runnable task = new Runnable()
            {
                public void run()
                {
                    try
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                        builder.setMessage(message);

                        // Not cancelable, so the back button cannot dismiss it and the button is
                        // the only way out.
                        builder.setCancelable(false)
                               .setPositiveButton(ok_button, new DialogInterface.OnClickListener()
                                {

                                    public void onClick(DialogInterface dialog, int id)
                                    {
                                        if (msg_id!=-1) UnityPlayer.UnitySendMessage("RRAndroidSDK","MessageBoxClick",""+msg_id);
                                        dialog.cancel();
                                    }
                                });

                        builder.create().show();
                    }
                    catch(Exception e)
                    {
                        Log.d(TAGS,"ShowMessageBoxWithButtons.run: "+e.toString());
                    }

                }
            };


            // The builder must run on the UI thread. The exception handlers catch failures inside
            // the task and when posting it.
            activity.runOnUiThread(task);

        }
        catch(Exception e)
        {
            Log.d(TAGS,"ShowMessageBoxWithButtons: "+e.toString());
        }
    }

    /**
     * Like ShowMessageBox but with a title and a second button: a msg_id of 7 sends "7ok" or
     * "7cancel", and -1 sends nothing.
     */
    public static void ShowMessageBoxWithButtons(final String title,final String message,final String ok_button,final String cancel_button,final int msg_id)
    {

        try
        {
            Runnable task = new Runnable()
            {
                public void run()
                {
                    try
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                        builder.setTitle(title);
                        builder.setMessage(message);

                        builder.setCancelable(false)
                            .setPositiveButton(ok_button, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id)
                                {
                                    if (msg_id!=-1) UnityPlayer.UnitySendMessage("RRAndroidSDK","MessageBoxWithButtonClick",msg_id+"ok");
                                    dialog.cancel();
                                }
                            }).setNegativeButton(cancel_button, new DialogInterface.OnClickListener()
                        {
                            public void onClick(final DialogInterface dialog, final int id)
                            {
                                // The cancel button reports its own suffix, so Unity can tell
                                // which button closed the dialog.
                                if (msg_id!=-1) UnityPlayer.UnitySendMessage("RRAndroidSDK","MessageBoxWithButtonClick",msg_id+"cancel");
                                dialog.cancel();
                            }
                        });

                        builder.create().show();
                    }
                    catch(Exception e)
                    {
                        Log.d(TAGS,"ShowMessageBoxWithButtons.run: "+e.toString());
                    }

                }
            };

            activity.runOnUiThread(task);
        }
        catch(Exception e)
        {
            Log.d(TAGS,"ShowMessageBoxWithButtons: "+e.toString());
        }
    }
}
