package com.beldazo.android.player_jb.base;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import java.lang.reflect.Field;

/**
 * Wraps the activity window's callback in an ActivityKeyCallback, reaching the window through
 * AppCompatActivity's private mDelegate by reflection.
 */
public final class WindowCallbackInstaller
{
  public static void install(AppCompatActivity activity)
  {
    new WindowCallbackInstaller(activity);
  }

  private WindowCallbackInstaller(AppCompatActivity activity)
  {
    try {
      Field f = AppCompatActivity.class.getDeclaredField("mDelegate");
      f.setAccessible(true);
      Object mDelegate = f.get(activity);
      Field mWindowF;
      // mWindow is looked up one superclass higher on API 11 and later, so the lookup depth
      // depends on the SDK level.
      if (Build.VERSION.SDK_INT >= 11) {
        mWindowF = mDelegate.getClass().getSuperclass().getSuperclass().getDeclaredField("mWindow");  }
      else {
        mWindowF = mDelegate.getClass().getSuperclass().getDeclaredField("mWindow");
      }
      mWindowF.setAccessible(true);
      Window window = (Window)mWindowF.get(mDelegate);
      Window.Callback callback = window.getCallback();
      ActivityKeyCallback newCallback = new ActivityKeyCallback(this, callback, activity);
      window.setCallback(newCallback);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }
}
