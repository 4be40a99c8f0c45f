/*
 * Gates entry into the Unity game on the write-external-storage permission. onCreate fills
 * requiredPermissions, which DoRequest and HasPermission both read, so onCreate must run before
 * any public method. The system answers DoRequest through onRequestPermissionsResult. A grant
 * sends EnterGame to the Unity object RRAndroidSDK, while a denial or cancellation goes to
 * DoRequestTwo. FirstPermissionCheck and DoRequestTwo run on the UI thread and only pick which
 * PopUpText key ("text1", "text2" or "text3") Unity should show.
 */
package com.quarito.animaldoctor;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.FTFTQXWCBLBYBSMYK.JDRRHASSOL;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import unnamed.u5104;

public class MainActivity extends UnityPlayerNativeActivity {

	private String TAG = "ZENBEREN";
	
	/**
	 * Null until onCreate sets it, so DoRequest or HasPermission called earlier throws
	 * NullPointerException.
	 */
	public String[] requiredPermissions;

	/**
	 * onRequestPermissionsResult only acts on answers carrying this code and ignores any other
	 * request code.
	 */
	public final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 123;

	/**
	 * Returns at once, and the user's choice arrives later in onRequestPermissionsResult.
	 */
	public void DoRequest()
	{
		ActivityCompat.requestPermissions (this,
	    requiredPermissions,
	    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
	}

	public void DoRequestTwo()
	{
		try{
			runOnUiThread(new Runnable() {          
			@Override
			public void run() {
				try
				{
					// Show popup with additional message
					if (!HasPermission())
					{
						// "text2" goes out when the system says a rationale should be shown.
						// Otherwise "text3" is sent, for example after the user chose not to be
						// asked again.
						if(ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							UnityPlayer.UnitySendMessage("RRAndroidSDK","PopUpText","text2");
						}
						else
						{
							UnityPlayer.UnitySendMessage("RRAndroidSDK","PopUpText","text3");
						}
					}
				}
				catch(Exception e)                      
				{
					Log.d(TAG,e.toString());	
				}
			}          
			});
		}
		catch(Exception e)
		{
			Log.d(TAG,e.toString());
		}
	}
	
	/**
	 * Sends "text1" only while the permission is missing; when it is already granted Unity gets no
	 * message at all.
	 */
	public void FirstPermissionCheck()
	{
		try{
			runOnUiThread(new Runnable() {          
			@Override
			public void run() {                     
				if (!HasPermission())
				{
					UnityPlayer.UnitySendMessage("RRAndroidSDK","PopUpText","text1");
				}
			}          
			});
		}
		catch(Exception e)
		{
			Log.d(TAG,e.toString());
		}
	}


	public boolean HasPermission()
	{
		// Only the first entry is checked, which is enough while the array holds a single
		// permission.
		return ContextCompat.checkSelfPermission(this,
            requiredPermissions[0])
            == PackageManager.PERMISSION_GRANTED ;
			
	}

    @Override
    protected void onCreate(Bundle savedInstanceState)  {

        u5104.三(this);
        super.onCreate(savedInstanceState);
        Log.e(TAG,".........activity .init..........");

        requiredPermissions = new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE };
        
        JDRRHASSOL.RNEQZSXMRNEIUOZTKB(this);
    }

	@Override
    public void onRequestPermissionsResult(int requestCode,
           String permissions[], int[] grantResults) {
        switch (requestCode) {

            // Cancellation (empty grantResults) and denial are treated alike and both end in
            // DoRequestTwo.
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UnityPlayer.UnitySendMessage("RRAndroidSDK","EnterGame","");
                }
                else
                {
                	// Permission denied
					DoRequestTwo();
                }
				return;
            }
        }
    }		
}
