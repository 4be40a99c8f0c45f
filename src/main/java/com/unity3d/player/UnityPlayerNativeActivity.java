/*
 * Hosts the player view in a NativeActivity and forwards lifecycle, configuration, focus, key,
 * touch and generic motion events to it. onCreate first checks the app's signing certificate, then
 * builds the player, so every other callback assumes mUnityPlayer is already set.
 */
package com.unity3d.player;

import android.app.NativeActivity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

public class UnityPlayerNativeActivity extends NativeActivity {

    /**
     * Set only in onCreate; the other overrides use it without a null check.
     */
    protected UnityPlayer mUnityPlayer;

    // Kills the process when the signing certificate's hash differs from the expected one
    private void verifySignature() {
        try {
            // Compares the hashCode of the first signing certificate with a fixed value.
            if (1961694519 != this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].hashCode())
            {
                android.os.Process.killProcess(android.os.Process.myPid());
                int dummy = (0 / 0);
            }
        } catch (Throwable t) {
            // Any failure, including a lookup error from getPackageInfo, is rethrown unchecked and
            // escapes onCreate.
            throw UnityPlayerNativeActivity.<RuntimeException>sneakyThrow(t);
        }
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events bypass the default dispatch; other key events still reach
        // the player through onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
        {
            return mUnityPlayer.injectEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // Runs before any setup, so a mismatch ends the process before a player exists.
        verifySignature();
        // Window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Passing null drops the surface callback that NativeActivity registers in super.onCreate,
        // leaving the surface to the view hierarchy.
        getWindow().takeSurface(null);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override protected void onDestroy()
    {
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

  /**
   * Because of erasure the cast is unchecked, so checked exceptions leave without being declared.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
