/*
 * Broadcast receiver that turns media command intents into calls on the player's binder or
 * playback service. A command matches either the "command" string extra or the full
 * musicservicecommand action. The checks run in a fixed if-else order, so the first match wins.
 * play and stop match only the extra, and the notif_* cases match only the action. Before any
 * dispatch, a player that is not open and reports position 0 is advanced with skipToNext. The seek
 * commands take getErrorCode as the current position and getRepeatCount as the upper bound, and a
 * RemoteException ends handling with a printed trace.
 */
package com.beldazo.android.player_jb.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import java.util.Locale;

final class CommandReceiver extends BroadcastReceiver {

    final AudioPlayer player;

    CommandReceiver(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // Runs for every intent, including unrecognised ones, so any broadcast reaching this
            // receiver can trigger skipToNext.
            if (!this.player.serviceBinder.isOpen()) {
                if (this.player.serviceBinder.getPosition() == 0) this.player.serviceBinder.skipToNext();
            }
            String action = intent.getAction();
            String command = intent.getStringExtra("command");
            int target;
            int position;
            Notification notification;
            // next and nextsong run the same steps. A getErrorCode value above 1000 is first
            // passed to setEffectFlag, then reloadSettings runs; at 1000 or below only
            // reloadSettings runs.
            if ("next".equals(command) || "com.beldazo.android.player_jb.musicservicecommand.next".equals(action)) {
                position = this.player.serviceBinder.getErrorCode();
                if (position > 1000) this.player.serviceBinder.setEffectFlag(position, true);
                this.player.serviceBinder.reloadSettings();
            } else if ("previous".equals(command) || "com.beldazo.android.player_jb.musicservicecommand.previous".equals(action)) {
                // Uses the same 1000 threshold: 4500 seeks to 0, while 800 calls endSession.
                if (this.player.serviceBinder.getErrorCode() > 1000) {
                    this.player.serviceBinder.seekTo(0);
                } else {
                    this.player.serviceBinder.endSession();
                }
            } else if ("togglepause".equals(command) || "com.beldazo.android.player_jb.musicservicecommand.togglepause".equals(action)) {
                // Flips on isOpen: an open player is paused, a closed one is resumed.
                if (this.player.serviceBinder.isOpen()) {
                    this.player.serviceBinder.pausePlayer();
                } else {
                    this.player.serviceBinder.resumeStream();
                }
            } else if ("prevsong".equals(command) || "com.beldazo.android.player_jb.musicservicecommand.prevsong".equals(action)) {
                // Like previous, but whatever the value, it ends with endSession rather than a
                // seek.
                position = this.player.serviceBinder.getErrorCode();
                if (position > 1000) this.player.serviceBinder.setEffectFlag(position, true);
                this.player.serviceBinder.endSession();
            } else if ("nextsong".equals(command) || "com.beldazo.android.player_jb.musicservicecommand.nextsong".equals(action)) {
                position = this.player.serviceBinder.getErrorCode();
                if (position > 1000) this.player.serviceBinder.setEffectFlag(position, true);
                this.player.serviceBinder.reloadSettings();
            } else if ("rewind".equals(command) || "com.beldazo.android.player_jb.musicservicecommand.rewind".equals(action)) {
                // Rewind is clamped at 0, e.g. 3000 with a skipIntervalMs of 5000 seeks to 0.
                target = this.player.serviceBinder.getErrorCode() - this.player.skipIntervalMs;
                if (target < 0) target = 0;
                // Seeks through audioPlaybackService directly rather than through serviceBinder.
                this.player.audioPlaybackService.seekTo(target);
                Log.i("AudioPlayer", String.format(Locale.US, "rewind : %dms", new Object[]{Integer.valueOf(this.player.skipIntervalMs)}));
            } else if ("forward".equals(command) || "com.beldazo.android.player_jb.musicservicecommand.forward".equals(action)) {
                position = this.player.serviceBinder.getErrorCode();
                int duration = this.player.serviceBinder.getRepeatCount();
                // Clamped at getRepeatCount: a position of 58000 with skipIntervalMs 5000 gives
                // 63000, which a getRepeatCount of 60000 cuts to 60000.
                target = position + this.player.skipIntervalMs;
                if (duration < target) target = duration;
                this.player.audioPlaybackService.seekTo(target);
                Log.i("AudioPlayer", String.format(Locale.US, "forward : %dms", new Object[]{Integer.valueOf(this.player.skipIntervalMs)}));
            } else if ("pause".equals(command) || "com.beldazo.android.player_jb.musicservicecommand.pause".equals(action)) {
                this.player.serviceBinder.pausePlayer();
            } else if ("appwidgetupdate".equals(command) || "com.beldazo.android.player_jb.musicservicecommand.appwidgetupdate".equals(action)) {
                // Does no work here; it posts message 15 to the handler with a 500 ms delay.
                this.player.handler.sendEmptyMessageDelayed(15, 500);
            } else if ("togglemode".equals(command) || "com.beldazo.android.player_jb.musicservicecommand.togglemode".equals(action)) {
                this.player.serviceBinder.resetPlayer();
            } else if ("toggleshuffle".equals(command) || "com.beldazo.android.player_jb.musicservicecommand.toggleshuffle".equals(action)) {
                this.player.serviceBinder.stopPlayer();
            } else if ("play".equals(command)) {
                this.player.serviceBinder.resumeStream();
            } else if ("stop".equals(command)) {
                // The stop command calls startPlayer on the binder.
                this.player.serviceBinder.startPlayer();
            } else if ("com.beldazo.android.player_jb.musicservicecommand.notif_play".equals(action)) {
                this.player.serviceBinder.resumeStream();
            } else if ("com.beldazo.android.player_jb.musicservicecommand.notif_pause".equals(action)) {
                // Pausing from the notification keeps the service in the foreground with the
                // notification from buildPausedNotification. notif_close instead drops
                // foreground and removes the notification.
                this.player.serviceBinder.pausePlayer();
                AudioPlayer.markKeepNotification(this.player);
                notification = AudioPlayer.buildPausedNotification(this.player);
                // Every startForeground in this receiver uses the same id 2130839669, so each call
                // replaces the notification posted before it.
                this.player.startForeground(2130839669, notification);
            } else if ("com.beldazo.android.player_jb.musicservicecommand.notif_close".equals(action)) {
                this.player.serviceBinder.pausePlayer();
                this.player.stopForeground(true);
            } else if ("com.beldazo.android.player_jb.musicservicecommand.notif_previous_on_pause".equals(action)) {
                this.player.serviceBinder.endSession();
                // Waits for the worker thread to finish the track change before the
                // notification is rebuilt.
                AudioPlayer.joinThread(this.player.workerThread);
                notification = AudioPlayer.buildPausedNotification(this.player);
                this.player.startForeground(2130839669, notification);
            } else if ("com.beldazo.android.player_jb.musicservicecommand.notif_next_on_pause".equals(action)) {
                // Mirrors notif_previous_on_pause with reloadSettings, then waits on the worker
                // and re-posts the same paused notification.
                this.player.serviceBinder.reloadSettings();
                AudioPlayer.joinThread(this.player.workerThread);
                notification = AudioPlayer.buildPausedNotification(this.player);
                this.player.startForeground(2130839669, notification);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
