/*
 * Builds a Bundle with the track, artist, album and duration keys, then sends it as a broadcast
 * through the stored Context. A caller builds the bundle first, then passes it to send together
 * with an event.
 */
package com.beldazo.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Broadcasts a player event, action "com.beldazo.broadcast." + the event's name, with the track's
 * metadata as extras.
 */
public class EventDispatcher
{
  private final Context context;

  public EventDispatcher(Context context)
  {
    this.context = context;
  }

  public Bundle buildMetadata(String track, String artist, String album, int duration)
  {
    Bundle bundle = new Bundle();
    bundle.putString("track", track);
    bundle.putString("artist", artist);
    bundle.putString("album", album);
    bundle.putInt("duration", duration);
    return bundle;
  }

  public void send(PlayerEvent event, Bundle extras)
  {
    // The action string is built from the enum constant's name, so renaming a PlayerEvent constant
    // changes the action that receivers must match.
    this.context.sendBroadcast(new Intent("com.beldazo.broadcast." + event.name()).putExtras(extras));
  }
}
