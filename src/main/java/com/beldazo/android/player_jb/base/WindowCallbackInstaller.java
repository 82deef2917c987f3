package com.beldazo.android.player_jb.base;

import android.support.v7.app.AppCompatActivity;
import android.view.Window;

/**
 * Wraps the activity window's callback, which AppCompat has already wrapped, in an
 * ActivityKeyCallback.
 */
public final class WindowCallbackInstaller
{
  public static void install(AppCompatActivity activity)
  {
    new WindowCallbackInstaller(activity);
  }

  private WindowCallbackInstaller(AppCompatActivity activity)
  {
      Window window = activity.getWindow();
      Window.Callback callback = window.getCallback();
      ActivityKeyCallback newCallback = new ActivityKeyCallback(this, callback, activity);
      window.setCallback(newCallback);
  }
}
