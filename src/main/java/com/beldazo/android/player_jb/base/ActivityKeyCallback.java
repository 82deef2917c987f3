/*
 * Window callback wrapper, installed by WindowCallbackInstaller, that gives a weakly held activity
 * the first chance at one key code. Every other event, and any such key the activity does not
 * consume, is passed on to the wrapped callback.
 */
package com.beldazo.android.player_jb.base;

import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;

import java.lang.ref.WeakReference;

final class ActivityKeyCallback extends android.support.v7.view.WindowCallbackWrapper
{
  private WeakReference activityRef;
  final WindowCallbackInstaller installer;

  public ActivityKeyCallback(WindowCallbackInstaller installer, Window.Callback original, AppCompatActivity activity)
  {
    super(original);
    this.installer = installer;
    // The weak reference lets the activity be collected while the window still holds this
    // callback; once the reference is cleared, the shortcut below is simply skipped.
    this.activityRef = new WeakReference(activity);
  }

  @Override
  public final boolean dispatchKeyEvent(KeyEvent event)
  {
    int keyCode = event.getKeyCode();
    AppCompatActivity activity = (AppCompatActivity)this.activityRef.get();
    // Menu key events go to the activity first
    if ((activity != null) && (keyCode == 82) && activity.dispatchKeyEvent(event))
      return true;
    return super.dispatchKeyEvent(event);
  }
}
