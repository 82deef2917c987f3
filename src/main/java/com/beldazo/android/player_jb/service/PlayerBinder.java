/*
 * Implements the player service's remote interface by turning each call into changes on the shared
 * AudioPlayer state and its playback engine (audioPlaybackService). The queue of "<number>:<path>"
 * entries is kept twice: trackList is the playing order, shuffled when shuffle is on, and
 * playOrderList keeps the load order so turning shuffle off can restore it. Each loader empties
 * the queue, fills it from a folder, playlist file or media-library query, records the source with
 * setTagValue and returns the index to start at. isBandEnabled then opens that entry, reapplies
 * the stored sound settings and refreshes the display text. Pause, reset, seek and track changes
 * run on the single workerThread field, each started only after joinThread on the previous one.
 * setEffectFlag saves the playback position to history while trackingEnabled is set, and
 * skipToNext reads the newest record back to reload the list and seek.
 */
package com.beldazo.android.player_jb.service;

import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioTrack;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.Log;

import com.beldazo.android.player_jb.FilerActivity;
import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.PlayerActivity;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.media.HistoryEntry;
import com.beldazo.android.player_jb.media.M3uPlaylist;
import com.beldazo.android.player_jb.media.MediaLibrary;
import com.beldazo.android.player_jb.media.MediaScanStatus;
import com.beldazo.android.player_jb.media.SongInfo;
import com.beldazo.android.player_jb.media.SongRecord;
import com.beldazo.android.player_jb.util.AlbumArtCache;
import com.beldazo.android.player_jb.util.AudioFileFilter;
import com.beldazo.android.player_jb.util.PackageUtil;
import com.beldazo.android.player_jb.util.StoragePathResolver;
import com.beldazo.android.player_jb.util.TimeFormatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * Holds no state besides the player reference; every field read or written here lives on that
 * AudioPlayer.
 */
final class PlayerBinder extends AudioPlayerStub {
    final AudioPlayer player;

    PlayerBinder(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void registerCallback(IAudioPlayerCallback callback) {
        // The register call sits between lockCallbacks and unlockCallbacks, so it cannot
        // interleave with other code that takes the same lock around callbackList.
        AudioPlayer.lockCallbacks();
        player.callbackList.register(callback);
        AudioPlayer.unlockCallbacks();
    }

    @Override
    public final void unregisterCallback(IAudioPlayerCallback callback) {
        AudioPlayer.lockCallbacks();
        player.callbackList.unregister(callback);
        AudioPlayer.unlockCallbacks();
    }

    /**
     * Each call starts a new ScheduleNotifyTask thread before answering; the return value only
     * reports whether the engine object exists.
     */
    @Override
    public final boolean isReady() {
        (new Thread(new ScheduleNotifyTask(this))).start();
        return player.audioPlaybackService != null;
    }

    /**
     * Sets busy and mutes the engine at once on the calling thread, then waits for any earlier
     * worker through joinThread before starting a PositionSyncTask. startPlayer follows the same
     * mute, join, start order with a ResetTask.
     */
    @Override
    public final void pausePlayer() throws RemoteException {
        player.busy = true;
        player.audioPlaybackService.setVolume(0.0f, 0.0f);
        AudioPlayer.joinThread(player.workerThread);
        player.workerThread = new Thread(new PositionSyncTask(this));
        player.workerThread.start();
    }

    @Override
    public final void startPlayer() throws RemoteException {
        player.busy = true;
        player.audioPlaybackService.setVolume(0.0f, 0.0f);
        AudioPlayer.joinThread(player.workerThread);
        player.workerThread = new Thread(new ResetTask(this));
        player.workerThread.start();
    }

    /**
     * Unlike pause and start, a seek neither mutes nor sets busy; it waits for the earlier worker
     * and hands the target to SeekToRunnable.
     */
    @Override
    public final void seekTo(int i) {
        AudioPlayer.joinThread(player.workerThread);
        player.workerThread = new Thread(new SeekToRunnable(this, i));
        player.workerThread.start();
    }

    /**
     * Returns the engine's current playback position.
     */
    @Override
    public final int getErrorCode() throws RemoteException {
        return player.audioPlaybackService.getPosition();
    }

    /**
     * Prefers the duration that updateTrackInfo read from the media library and asks the engine
     * only when that is zero or negative. Example: a library duration of 215000 is returned
     * without querying the engine.
     */
    @Override
    public final int getRepeatCount() throws RemoteException {
        if (player.trackDuration > 0) {
            return (int) player.trackDuration;
        } else {
            return player.audioPlaybackService.getDuration();
        }
    }

    /**
     * Reports whether the engine is playing; endSession, reloadSettings, stopPlayer and setMarker
     * decide from this.
     */
    @Override
    public final boolean isOpen() throws RemoteException {
        return player.audioPlaybackService.isPlaying();
    }

    /**
     * The fixed play modes 1 to 4 are set by clearState, prepareNext, stopFastForward and
     * prevTrack. Each writes the mode into both playMode and savedPlayMode, so leaving a loop
     * (modes 10 and 11) can return to it, and each clears both loop points and notifies through
     * onModeChanged.
     */
    @Override
    public final void clearState() {
        player.playMode = player.savedPlayMode = 1;
        player.loopStart = player.loopEnd = 0;
        AudioPlayer.onModeChanged(player);
    }

    @Override
    public final void prepareNext() {
        player.playMode = player.savedPlayMode = 2;
        player.loopStart = player.loopEnd = 0;
        AudioPlayer.onModeChanged(player);
    }

    @Override
    public final void stopFastForward() {
        player.playMode = player.savedPlayMode = 3;
        player.loopStart = player.loopEnd = 0;
        AudioPlayer.onModeChanged(player);
    }

    @Override
    public final void prevTrack() {
        player.playMode = player.savedPlayMode = 4;
        player.loopStart = player.loopEnd = 0;
        AudioPlayer.onModeChanged(player);
    }

    /**
     * Enters mode 10 with the first loop point set and leaves savedPlayMode untouched so it can be
     * restored later.
     */
    @Override
    public final void setLoopCount(int i) {
        player.playMode = 10;
        player.loopStart = i;
        AudioPlayer.onModeChanged(player);
    }

    /**
     * Accepts the second point only when it lies after the first and then moves to mode 11;
     * otherwise it drops back to savedPlayMode while loopStart stays set. Example: loopStart 30000
     * and i 45000 give mode 11 with loopEnd 45000, while i 20000 gives the saved mode.
     */
    @Override
    public final void setPlayMode(int i) {
        if (player.loopStart < i) {
            player.playMode = 11;
            player.loopEnd = i;
        } else {
            player.playMode = player.savedPlayMode;
        }
        AudioPlayer.onModeChanged(player);
    }

    /**
     * Leaves any loop: restores the saved mode and zeroes both points.
     */
    @Override
    public final void clearHistory() {
        player.playMode = player.savedPlayMode;
        player.loopStart = player.loopEnd = 0;
        AudioPlayer.onModeChanged(player);
    }

    /**
     * Returns the first loop point; getQueueSize below returns the second.
     */
    @Override
    public final int getStateCode() {
        return player.loopStart;
    }

    @Override
    public final int getQueueSize() {
        return player.loopEnd;
    }

    /**
     * The tempo is stored before it is forwarded, so applySettings can reapply it when the next
     * track opens; scheduleMessage109 follows each change.
     */
    @Override
    public final void setTempo(float tempo) throws RemoteException {
        player.tempo = tempo;
        player.audioPlaybackService.setTempo(tempo);
        AudioPlayer.scheduleMessage109(player);
    }

    /**
     * Stored the same way as tempo so applySettings can reapply it, followed by
     * scheduleMessage110.
     */
    @Override
    public final void setPitchSemiTones(float fSmSetPitch) throws RemoteException {
        player.pitch = fSmSetPitch;
        player.audioPlaybackService.setPitchSemiTones(fSmSetPitch);
        AudioPlayer.scheduleMessage110(player);
    }

    /**
     * Sets speechEnabled and the engine's speech mode together; flushBuffers below is the
     * music-mode counterpart, and applySettings chooses between the two from the stored flag.
     */
    @Override
    public final void rewindStep() throws RemoteException {
        player.speechEnabled = true;
        player.audioPlaybackService.setSpeechMode();
    }

    @Override
    public final void flushBuffers() throws RemoteException {
        player.speechEnabled = false;
        player.audioPlaybackService.setMusicMode();
    }

    /**
     * The stored flag is read back by isBufferFull and reapplied by applySettings on each open.
     */
    @Override
    public final void setMonoMode(boolean value) throws RemoteException {
        player.vocalRemoverEnabled = value;
        player.audioPlaybackService.setMonoMode(value);
    }

    @Override
    public final boolean isBufferFull() {
        return player.vocalRemoverEnabled;
    }

    /**
     * Returns the engine's sample rate; getOutputRate below returns its channel count.
     */
    @Override
    public final long getFileLength() throws RemoteException {
        return player.audioPlaybackService.getSampleRate();
    }

    @Override
    public final int getOutputRate() throws RemoteException {
        return player.audioPlaybackService.getChannels();
    }

    /**
     * Empties the queue and forgets the current track. Loop state is reset, currentIndex becomes
     * -1, and shuffle is switched off with a notification before both lists are cleared, so the
     * next list is built in load order. Every loader calls this before filling the queue.
     */
    @Override
    public final void skipSilence() {
        resetLoopState();
        player.currentPath = null;
        player.currentIndex = -1;
        if (player.shuffle) {
            player.shuffle = false;
            AudioPlayer.onShuffleChanged(player);
        }
        player.trackList.clear();
        player.playOrderList.clear();
    }

    @Override
    public final void setDataSource(String str) {
        // Paths that do not exist are dropped. The same entry string goes into both queue and
        // history, which shuffle-off and hasTag depend on.
        if (FilerActivity.pathExists(str)) {
            // queue entries are stored as "<1-based number>:<path>"
            String entry = String.format(Locale.US, "%s:%s", player.trackList.size() + 1, str);
            // Example: with two entries queued, adding /m/a.mp3 stores "3:/m/a.mp3". The number
            // comes from trackList's size, which matches the load position because the loaders
            // call this right after skipSilence has turned shuffle off.
            player.trackList.add(entry);
            player.playOrderList.add(entry);
        }
    }

    /**
     * Opens the queue entry at index and returns true only when the engine's open returned 0. Any
     * loop is cleared first; an out-of-range index changes nothing else and returns false. For
     * other open codes a message is shown, but metadata, currentIndex, the history record and the
     * meta-changed notification are still updated, so that entry becomes current.
     */
    @Override
    public final boolean isBandEnabled(int index) throws RemoteException {
        boolean isSet = false;

        resetLoopState();

        if (index <= player.trackList.size() - 1 && index >= 0) {
            // pendingPath keeps the whole numbered entry, which stopPlayer later searches for;
            // currentPath gets only the part after the colon, and startPosition the entry's number
            // through readLeadingInt, which is given the index as its second argument.
            player.pendingPath = (String) player.trackList.get(index);
            player.currentPath = AudioPlayer.afterColon(player.pendingPath);
            player.startPosition = AudioPlayer.readLeadingInt(player.pendingPath, index);
            int result = player.audioPlaybackService.open(player.currentPath);
            switch (result) {
            case 0:
                // Stored tempo, pitch, mode, mono, buffer size and volume are pushed to the engine
                // only after a successful open.
                applySettings();
                updateTrackInfo();
                break;
            case 2:
                AudioPlayer.scheduleMessage108(player, player.getString(R.string.msg_file_not_supported));
                updateTrackInfo();
                break;
            default:
                AudioPlayer.scheduleMessage108(player, player.getString(R.string.msg_file_error));
                updateTrackInfo();
                break;
            }
            player.currentIndex = index;
            // Saves a history record at position 0 for the newly opened track when tracking is on;
            // false leaves songQueryStore untouched.
            setEffectFlag(0, false);
            AudioPlayer.onMetaChanged(player);

            if (result == 0) {
                isSet = true;
            }
        }

        return isSet;
    }

    /**
     * Does nothing while the engine is playing; otherwise a StopAtEndRunnable runs on the worker
     * thread after the previous worker is joined.
     */
    @Override
    public final void resumeStream() throws RemoteException {
        if (!player.audioPlaybackService.isPlaying()) {
            AudioPlayer.joinThread(player.workerThread);
            player.workerThread = new Thread(new StopAtEndRunnable(this));
            player.workerThread.start();
        }
    }

    /**
     * Opens the entry and starts playback only when the open succeeded, returning that outcome.
     */
    @Override
    public final boolean isEffectActive(int trackNumber) throws RemoteException {
        boolean model = false;

        if (!isBandEnabled(trackNumber)) {
            model = false;
        } else {
            player.audioPlaybackService.startPlayback();
            model = true;
        }
        return model;
    }

    /**
     * Whether playback was running is captured before muting and passed to PreviousTrackRunnable,
     * so the runnable gets the state from before the change. reloadSettings does the same with
     * NextTrackRunnable.
     */
    @Override
    public final void endSession() throws RemoteException {
        boolean isPlaying = isOpen();
        if (isPlaying) {
            player.audioPlaybackService.setVolume(0.0f, 0.0f);
        }

        AudioPlayer.joinThread(player.workerThread);
        player.workerThread = new Thread(new PreviousTrackRunnable(this, isPlaying));
        player.workerThread.start();
    }

    @Override
    public final void reloadSettings() throws RemoteException {
        boolean isPlaying = isOpen();
        if (isPlaying) {
            player.audioPlaybackService.setVolume(0.0f, 0.0f);
        }

        AudioPlayer.joinThread(player.workerThread);
        player.workerThread = new Thread(new NextTrackRunnable(this, isPlaying));
        player.workerThread.start();
    }

    /**
     * Resets tempo to 1.0 and pitch to 0, takes the speech and mono flags from resource defaults,
     * and pushes the stored settings through applySettings.
     */
    @Override
    public final void closeStream() throws RemoteException {
        Resources res = player.getResources();
        player.tempo = 1.0f;
        player.pitch = 0.0f;
        player.speechEnabled = res.getBoolean(R.bool.default_fast_forwarding);
        player.vocalRemoverEnabled = res.getBoolean(R.bool.default_mono_mode);
        applySettings();
    }

    /**
     * Returns the engine's audio session id.
     */
    @Override
    public final int getMaxVolume() throws RemoteException {
        return player.audioPlaybackService.getSessionId();
    }

    /**
     * getMinTempo returns the current tempo and getMaxTempo the current pitch; the limit setters
     * below compare against these.
     */
    @Override
    public final float getMinTempo() {
        return player.tempo;
    }

    @Override
    public final float getMaxTempo() {
        return player.pitch;
    }

    /**
     * Returns the queue length; each loader checks it to decide whether anything was loaded.
     */
    @Override
    public final int getPosition() {
        return player.trackList.size();
    }

    /**
     * Returns startPosition, the 1-based load-order number of the current entry.
     */
    @Override
    public final int getDuration() {
        return player.startPosition;
    }

    /**
     * Returns currentIndex, which is -1 after skipSilence until an entry is opened.
     */
    @Override
    public final int getBufferMultiplier() {
        return player.currentIndex;
    }

    @Override
    public final int getSessionId() {
        return player.playMode;
    }

    @Override
    public final int getSampleRate() {
        return player.savedPlayMode;
    }

    /**
     * Cycles the fixed modes 1, 3, 2, 4 and back to 1, showing a message for each step; from a
     * loop (10 or 11) it returns to the saved mode, and any other mode does nothing.
     */
    @Override
    public final void resetPlayer() {
        switch (getSessionId()) {
        case 1:
            stopFastForward();
            AudioPlayer.scheduleMessage108(player, player.getString(R.string.msg_already_cleared));
            break;
        case 2:
            prevTrack();
            AudioPlayer.scheduleMessage108(player, player.getString(R.string.msg_already_prepared));
            break;
        case 3:
            prepareNext();
            AudioPlayer.scheduleMessage108(player, player.getString(R.string.msg_fast_forwarding_off));
            break;
        case 4:
            clearState();
            AudioPlayer.scheduleMessage108(player, player.getString(R.string.msg_rewinding_off));
            break;
        case 10:
        case 11:
            AudioPlayer.scheduleMessage108(player, player.getString(R.string.msg_reset_history));
            clearHistory();
            break;
        default:
            break;
        }
    }

    /**
     * Turning shuffle on shuffles trackList in place. Turning it off rebuilds trackList as a new
     * synchronized copy of playOrderList.
     */
    @Override
    public final void setEqualizerEnabled(boolean shuffle) {
        if (shuffle) {
            player.shuffle = true;
            Collections.shuffle(player.trackList);
        } else {
            player.shuffle = false;
            player.trackList.clear();
            player.trackList = null;
            player.trackList = Collections.synchronizedList(new ArrayList<String>(player.playOrderList));
            // Each entry's number equals its load position, so startPosition - 1 is the current
            // track's index in the restored order; e.g. startPosition 5 gives currentIndex 4.
            player.currentIndex = player.startPosition - 1;
        }

        AudioPlayer.onShuffleChanged(player);
    }

    /**
     * Toggles shuffle and shows a matching message. When shuffle turns on, the current track is
     * found again in the new order.
     */
    @Override
    public final void stopPlayer() throws RemoteException {
        boolean shuffle = !isEqualizerEnabled();

        setEqualizerEnabled(shuffle);
        if (shuffle) {
            AudioPlayer.scheduleMessage108(player, player.getString(R.string.msg_shuffle_on));
        } else {
            AudioPlayer.scheduleMessage108(player, player.getString(R.string.msg_shuffle_off));
        }

        if (shuffle) {
            if (isOpen()) {
                // pendingPath is the full numbered entry string, so indexOf finds the same string
                // in the shuffled list.
                player.currentIndex = player.trackList.indexOf(player.pendingPath);
            } else {
                // With nothing playing, the first entry of the shuffled order is opened but not
                // started.
                isBandEnabled(0);
            }
        }
    }

    /**
     * Refills the display fields for currentPath, starting from empty values so nothing carries
     * over from the previous track.
     */
    private void updateTrackInfo() {
        player.titleText = "";
        player.artistText = "";
        player.albumText = "";
        player.genreText = "";
        player.albumArtPath = null;

        // yearText holds the bare file name; it is the title-line fallback and what getTitle
        // returns.
        player.yearText = new File(player.currentPath).getName();
        player.trackDuration = 0;
        MediaLibrary library = new MediaLibrary(player.getApplicationContext(), MyApp.getStoredPath());
        SongInfo details = library.getTrackDetails(player.currentPath);
        if (details != null) {
            player.titleText = details.title;
            player.artistText = details.artist;
            player.albumText = details.album;
            // genreText receives the library's album id; album art is looked up by it and
            // getComposer returns it.
            player.genreText = details.albumId;
            player.trackDuration = details.duration;
        }

        // Null library values become "" so the isEmpty checks below cannot throw.
        if (player.titleText == null) {
            player.titleText = "";
        }
        if (player.artistText == null) {
            player.artistText = "";
        }
        if (player.albumText == null) {
            player.albumText = "";
        }

        // Album art is looked up in AlbumArtCache first, and in the library only when the cache
        // has no path.
        if (player.genreText != null && !player.genreText.isEmpty()) {
            player.albumArtPath = AlbumArtCache.getArtPath(player.genreText);
            if (player.albumArtPath == null) {
                player.albumArtPath = library.getAlbumArt(player.genreText);
            }
        }

        // titleLine and subText are reset before use because the helpers append to the current
        // value. The title falls back to the file name, and subText joins artist and album with "
        // - " only when both are non-empty, giving "Artist - Album", "Artist" or "Album".
        player.titleLine = "";
        if (!player.titleText.isEmpty()) {
            AudioPlayer.appendToTitleLine(player, player.titleText);
        } else if (player.yearText != null) {
            AudioPlayer.appendToTitleLine(player, player.yearText);
        }
        player.subText = "";
        if (!player.artistText.isEmpty()) {
            AudioPlayer.appendToSubText(player, player.artistText);
            if (!player.albumText.isEmpty()) {
                AudioPlayer.appendToSubText(player, " - ");
            }
        }

        if (!player.albumText.isEmpty()) {
            AudioPlayer.appendToSubText(player, player.albumText);
        }

        // Hands the new track's text and duration to scrobbleNotifier.
        player.scrobbleNotifier.setMetadata(player.artistText, player.albumText, player.titleText, player.trackDuration);
    }

    /**
     * Called after each successful open. Tempo and pitch go through setTempo and setPitchSemiTones
     * only when they differ from 1.0 and 0, so their messages are scheduled too; mono mode, buffer
     * size and both volumes are always pushed.
     */
    private void applySettings() throws RemoteException {
        if (player.tempo != 1.0f) {
            setTempo(player.tempo);
        }
        if (player.pitch != 0.0f) {
            setPitchSemiTones(player.pitch);
        }
        // The flag picks the engine's speech mode when true and its music mode when false.
        if (true == player.speechEnabled) {
            rewindStep();
        } else {
            flushBuffers();
        }
        player.audioPlaybackService.setMonoMode(player.vocalRemoverEnabled);
        player.audioPlaybackService.setBufferMultiplier(player.bufferSize);
        player.audioPlaybackService.setVolume(player.leftVolume, player.rightVolume);
    }

    /**
     * Leaves an active loop (mode 10 or 11) by switching to mode 2 through prepareNext, which also
     * writes 2 into savedPlayMode; other modes stay as they are. Both loop points are zeroed in
     * every case.
     */
    private void resetLoopState() {
        if (10 == player.playMode || 11 == player.playMode) {
            prepareNext();
        }
        player.loopStart = player.loopEnd = 0;
    }

    /**
     * Returns the shuffle flag.
     */
    @Override
    public final boolean isEqualizerEnabled() {
        return player.shuffle;
    }

    /**
     * Returns the engine's equalizer state. From here to the volume accessors each method forwards
     * to one call on effectQuery or on the engine, and the body shows which; for example
     * setQueueIndex sets the bass boost strength.
     */
    @Override
    public final boolean isBassBoostEnabled() throws RemoteException {
        return player.audioPlaybackService.isEqualizerEnabled();
    }

    @Override
    public final void setBassBoostEnabled(boolean toggleMuteApp) throws RemoteException {
        player.audioPlaybackService.setEqualizerEnabled(toggleMuteApp);
    }

    @Override
    public final int getBassBoostStrength() {
        // Band and preset queries go to effectQuery, with band and preset indices narrowed to
        // short; band levels are read and written on the engine.
        return player.effectQuery.getBandCount();
    }

    @Override
    public final int getReverbPreset() {
        return player.effectQuery.getMinBandLevel();
    }

    @Override
    public final int getEqualizerBandCount() {
        return player.effectQuery.getMaxBandLevel();
    }

    @Override
    public final int getLevelAt(int id) {
        return player.effectQuery.getCenterFreq((short) id);
    }

    @Override
    public final int getBandFrequency(int id) throws RemoteException {
        return player.audioPlaybackService.getEqualizerBandLevel(id);
    }

    @Override
    public final void setEqualizerBandLevel(int band, int level) throws RemoteException {
        player.audioPlaybackService.setEqualizerBandLevel(band, level);
    }

    @Override
    public final int getChannels() {
        return player.effectQuery.getPresetCount();
    }

    @Override
    public final String getTagName(int band) {
        return player.effectQuery.getPresetName((short) band);
    }

    @Override
    public final int getLevelInRange(int band, int level) {
        return player.effectQuery.getPresetBandLevel((short) band, (short) level);
    }

    @Override
    public final boolean isReverbEnabled() throws RemoteException {
        return player.audioPlaybackService.isBassBoostEnabled();
    }

    @Override
    public final void setReverbEnabled(boolean reverbEnabled) throws RemoteException {
        player.audioPlaybackService.setBassBoostEnabled(reverbEnabled);
    }

    @Override
    public final int getAudioFormat() throws RemoteException {
        return player.audioPlaybackService.getBassBoostStrength();
    }

    @Override
    public final boolean isPlaying() {
        return player.effectQuery.isBassStrengthSupported();
    }

    @Override
    public final void setQueueIndex(int enabledState) throws RemoteException {
        player.audioPlaybackService.setBassBoostStrength(enabledState);
    }

    @Override
    public final boolean isPaused() throws RemoteException {
        return player.audioPlaybackService.isReverbEnabled();
    }

    @Override
    public final void setShuffle(boolean autoImplement) throws RemoteException {
        player.audioPlaybackService.setReverbEnabled(autoImplement);
    }

    @Override
    public final int getRemainingLoops() throws RemoteException {
        return player.audioPlaybackService.getReverbPreset();
    }

    @Override
    public final void setSkipCount(int level) throws RemoteException {
        player.audioPlaybackService.setReverbPreset(level);
    }

    /**
     * Returns the platform's minimum AudioTrack gain; getPitchSemiTones returns the maximum.
     */
    @Override
    public final float getTempo() {
        return AudioTrack.getMinVolume();
    }

    @Override
    public final float getPitchSemiTones() {
        return AudioTrack.getMaxVolume();
    }

    @Override
    public final float getLeftVolume() {
        return player.leftVolume;
    }

    @Override
    public final float getRightVolume() {
        return player.rightVolume;
    }

    /**
     * Both volumes are stored so applySettings can reapply them on the next open; the engine's
     * result is returned.
     */
    @Override
    public final int setVolume(float leftVolume, float rightVolume) throws RemoteException {
        player.leftVolume = leftVolume;
        player.rightVolume = rightVolume;
        return player.audioPlaybackService.setVolume(leftVolume, rightVolume);
    }

    /**
     * beginBroadcast's count is kept and the broadcast is closed at once without calling any
     * callback, so this returns the number of registered callbacks.
     */
    @Override
    public final int getState() {
        int count = player.callbackList.beginBroadcast();
        player.callbackList.finishBroadcast();
        return count;
    }

    /** Reopens the most recently saved list from the history and seeks to its saved position. */
    @Override
    public final void skipToNext() throws RemoteException {
        HistoryEntry record = player.historyDao.getLatest();
        if (record != null) {
            String realFileName;
            int result = -1;

            // The saved path is resolved through StoragePathResolver for the library-based types;
            // the folder and playlist cases use it exactly as saved.
            String filePath = record.fileName;
            realFileName = StoragePathResolver.resolveStoragePath(filePath);

            // record.type is the sourceType saved by setEffectFlag, so each case calls the loader
            // that set that type through setTagValue: 1 folder, 2 playlist, 3 album (its id looked
            // up from the file), 6 all tracks, 7 artist key, 8 genre name. Any other type leaves
            // result at -1.
            switch (record.type) {
            case 1: {
                result = openFile(record.listName, filePath);
                break;
            }
            case 2: {
                result = openWithOffset(record.listName, record.number, filePath);
                break;
            }
            case 3: {
                result = queryIndex(player.serviceBinder.getTagValue(realFileName), realFileName);
                break;
            }
            case 6: {
                result = findIndex(realFileName);
                break;
            }
            case 7: {
                result = indexOfEntry(record.listName, realFileName);
                break;
            }
            case 8: {
                result = compareTags(record.listName, realFileName);
                break;
            }
            default:
                break;
            }

            // When the saved file is not in the rebuilt list, the first entry is opened and no
            // seek is done.
            if (result < 0) {
                player.serviceBinder.isBandEnabled(0);
            } else {
                // Tracking is paused while opening so isBandEnabled does not overwrite the history
                // record with position 0; setFadeEnabled(true) then waits up to one second for the
                // seek worker before tracking resumes.
                player.serviceBinder.setFadeEnabled(false);
                if (player.serviceBinder.isBandEnabled(result)) {
                    int progressPos = record.position;
                    player.serviceBinder.seekTo(progressPos);
                    Log.i("AudioPlayer.history", String.format(Locale.US, "loaded : %s (%d), #%d",
                            TimeFormatUtil.formatDuration(progressPos, progressPos), progressPos, result + 1));
                }
                player.serviceBinder.setFadeEnabled(true);
            }
        }
    }

    /**
     * getCurrentPath returns titleText, getTitle the file name, getYear the composed title line,
     * getTrackNumber the artist and album line, getGenre the album art path, and getDiscNumber the
     * path itself.
     */
    @Override
    public final String getCurrentPath() {
        return player.titleText;
    }

    @Override
    public final String getTitle() {
        return player.yearText;
    }

    @Override
    public final String getArtist() {
        return player.artistText;
    }

    @Override
    public final String getAlbum() {
        return player.albumText;
    }

    @Override
    public final String getGenre() {
        return player.albumArtPath;
    }

    @Override
    public final byte[] getAlbumArt() {
        return player.dataBuffer;
    }

    @Override
    public final String getComposer() {
        return player.genreText;
    }

    @Override
    public final String getYear() {
        return player.titleLine;
    }

    @Override
    public final String getTrackNumber() {
        return player.subText;
    }

    @Override
    public final String getDiscNumber() {
        return player.currentPath;
    }

    /**
     * Returns the path part of the queue entry, or null when index is out of range.
     */
    @Override
    public final String getEffectName(int index) {
        String retStr = null;
        if (index >= 0 && index < player.trackList.size()) {
            String entry = (String) player.trackList.get(index);
            retStr = AudioPlayer.afterColon(entry);
        }
        return retStr;
    }

    /**
     * Returns the entry's leading number, or -1 when index is out of range; -1 is also passed to
     * readLeadingInt as its second argument.
     */
    @Override
    public final int getOffsetAt(int index) {
        int retId = -1;
        if (index >= 0 && index < player.trackList.size()) {
            String entry = (String) player.trackList.get(index);
            retId = AudioPlayer.readLeadingInt(entry, -1);
        }
        return retId;
    }

    /**
     * Returns speechEnabled.
     */
    @Override
    public final boolean isShuffle() {
        return player.speechEnabled;
    }

    /**
     * The three support queries report what effectQuery says the device offers.
     */
    @Override
    public final boolean isRepeat() {
        return player.effectQuery.isEqualizerSupported();
    }

    @Override
    public final boolean isMuted() {
        return player.effectQuery.isBassBoostSupported();
    }

    @Override
    public final boolean isLooping() {
        return player.effectQuery.isReverbSupported();
    }

    /**
     * The four limit getters share one pattern: save settings when the engine service is not
     * running; then, unless manualOverride is set, reset the limit through its setter, which picks
     * the default from the days since install; finally return the stored field. This one returns
     * minPitch.
     */
    @Override
    public final float getReplayGain() throws RemoteException {
        if (!player.audioPlaybackService.isRunning()) {
            player.saveSettings();
        }
        if (!player.manualOverride) {
            if (player.audioPlaybackService.getDaysSinceInstall() > 3) {
                setReplayGain(-1.0f);
            } else {
                setReplayGain(-6.0f);
            }
        }
        return player.minPitch;
    }

    /**
     * Returns maxPitch after the same steps.
     */
    @Override
    public final float getSpeed() throws RemoteException {
        if (!player.audioPlaybackService.isRunning()) {
            player.saveSettings();
        }
        if (!player.manualOverride) {
            if (player.audioPlaybackService.getDaysSinceInstall() > 3) {
                setBalance(1.0f);
            } else {
                setBalance(6.0f);
            }
        }
        return player.maxPitch;
    }

    /**
     * Returns minTempo after the same steps.
     */
    @Override
    public final float getBalance() throws RemoteException {
        if (!player.audioPlaybackService.isRunning()) {
            player.saveSettings();
        }
        if (!player.manualOverride) {
            if (player.audioPlaybackService.getDaysSinceInstall() > 3) {
                setSpeed(0.75f);
            } else {
                setSpeed(0.25f);
            }
        }
        return player.minTempo;
    }

    /**
     * Returns maxTempo after the same steps.
     */
    @Override
    public final float getFadeLevel() throws RemoteException {
        if (!player.audioPlaybackService.isRunning()) {
            player.saveSettings();
        }
        if (!player.manualOverride) {
            if (player.audioPlaybackService.getDaysSinceInstall() > 3) {
                setFadeLevel(1.5f);
            } else {
                setFadeLevel(4.0f);
            }
        }
        return player.maxTempo;
    }

    /**
     * Records where the queue came from; type 0 with a null name marks an empty queue. For folders
     * (type 1) the name gets a trailing slash, e.g. "/music/rock" becomes "/music/rock/";
     * scheduleMessage106 follows.
     */
    @Override
    public final void setTagValue(int type, String name) {
        player.sourceType = type;
        player.sourceName = name;
        if (1 == player.sourceType) {
            if (!player.sourceName.endsWith("/")) {
                AudioPlayer.appendToSourceName(player, "/");
            }
        }

        AudioPlayer.scheduleMessage106(player);
    }

    @Override
    public final int getQueueIndex() {
        return player.sourceType;
    }

    @Override
    public final String getPlaylistName() {
        return player.sourceName;
    }

    /**
     * Loads a saved playlist and returns the index to start at, or -1.
     */
    @Override
    public final int openWithOffset(String sourceName, int number, String fileName)
            throws RemoteException {
        int newStartPos = -1;
        // setEffectFlag does nothing while trackingEnabled is false, so the reset below writes no
        // history record. Tracking is turned back on before the new list is built.
        player.trackingEnabled = false;
        startPlayer();
        AudioPlayer.joinThread(player.workerThread);
        player.trackingEnabled = true;
        skipSilence();
        // Collects every queue position where fileName occurs, since one playlist can list the
        // same file more than once.
        List<Integer> numbers = new ArrayList<Integer>();
        M3uPlaylist store = new M3uPlaylist(player.getApplicationContext(), MyApp.getPlaylistsDir());
        List<String> entries = store.readPlaylist(sourceName);
        synchronized (player.trackList) {
            for (String entry : entries) {
                if (FilerActivity.pathExists(entry)) {
                    if (fileName.equals(entry)) {
                        // The current size is the index the entry is about to take.
                        numbers.add(player.trackList.size());
                    }
                    setDataSource(entry);
                }
            }
        }
        // The saved 1-based number wins when it points at an occurrence of the file; otherwise the
        // first occurrence is used. Example: the file at positions 2 and 7 with number 8 gives 7,
        // and with number 4 gives 2.
        if (numbers.contains(number - 1)) {
            newStartPos = number - 1;
        } else if (numbers.size() > 0) {
            newStartPos = numbers.get(0);
        }

        // A non-empty queue becomes the current source; an empty one triggers scheduleMessage112
        // and clears the source.
        if (getPosition() > 0) {
            setTagValue(2, sourceName);
        } else {
            AudioPlayer.scheduleMessage112(player);
            setTagValue(0, null);
        }

        return newStartPos;
    }

    /**
     * Loads the audio files of one folder and returns the index of path in it, or -1.
     */
    @Override
    public final int openFile(String albumPath, String path) throws RemoteException {
        int newStartPos = -1;
        player.trackingEnabled = false;
        startPlayer();
        AudioPlayer.joinThread(player.workerThread);
        player.trackingEnabled = true;
        // Read before skipSilence; passed to the audio filter for each directory entry.
        boolean excludeNoMusic = MediaLibrary.hasWmaFiles(player.getApplicationContext());
        skipSilence();
        List<String> entries = new ArrayList<String>();
        File sourceDir = new File(albumPath);
        if (sourceDir.exists()) {
            // listFiles returns null when the path is not a readable directory, which leaves the
            // queue empty.
            File[] files = sourceDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Only direct children that are files and pass the audio filter are taken;
                    // subfolders are not entered.
                    if (file.isFile() && AudioFileFilter.isAudioFile(file, excludeNoMusic)) {
                        entries.add(file.getPath());
                    }
                }
            }
            // Sorting happens before queueing so the entry numbers follow the case-insensitive
            // order.
            AudioFileFilter.sortIgnoreCase(entries);
            synchronized (player.trackList) {
                for (String entry : entries) {
                    if (path.equals(entry)) {
                        newStartPos = player.trackList.size();
                    }
                    setDataSource(entry);
                }
            }
        }

        if (getPosition() > 0) {
            setTagValue(1, albumPath);
        } else {
            AudioPlayer.scheduleMessage112(player);
            setTagValue(0, null);
        }

        return newStartPos;
    }

    /**
     * Loads an album's tracks from the library; a null album leaves the queue empty and clears the
     * source.
     */
    @Override
    public final int queryIndex(String album, String fileName)
            throws RemoteException {
        int newStartPos = -1;
        player.trackingEnabled = false;
        startPlayer();
        AudioPlayer.joinThread(player.workerThread);
        player.trackingEnabled = true;
        skipSilence();
        if (album != null) {
            List<SongRecord> records = new MediaLibrary(player.getApplicationContext(), MyApp.getStoredPath())
                    .getAlbumTracks(album);

            synchronized (player.trackList) {
                for (SongRecord record : records) {
                    String entry = record.data;
                    // Each match overwrites newStartPos, so the last occurrence of the file is
                    // returned.
                    if (entry.equals(fileName)) {
                        newStartPos = player.trackList.size();
                    }
                    setDataSource(entry);
                }
            }
        }

        if (getPosition() > 0) {
            setTagValue(3, album);
        } else {
            AudioPlayer.scheduleMessage112(player);
            setTagValue(0, null);
        }

        return newStartPos;
    }

    /**
     * Loads every track in the library, labelled as type 6, and returns the last index holding
     * fileName, or -1.
     */
    @Override
    public final int findIndex(String fileName)
            throws RemoteException {
        int newStartPos = -1;
        player.trackingEnabled = false;
        startPlayer();
        AudioPlayer.joinThread(player.workerThread);
        player.trackingEnabled = true;
        skipSilence();
        Cursor cursor = new MediaLibrary(player.getApplicationContext(), MyApp.getStoredPath())
                .queryAllTracks();
        if (cursor != null) {
            // The "_data" column holds each track's file path; its index is looked up once before
            // the loop.
            final int idx = cursor.getColumnIndex("_data");
            synchronized (player.trackList) {
                while (cursor.moveToNext()) {
                    String entry = cursor.getString(idx);
                    if (entry.equals(fileName)) {
                        newStartPos = player.trackList.size();
                    }
                    setDataSource(entry);
                }
            }
            cursor.close();
        }

        if (getPosition() > 0) {
            setTagValue(6, "ALL SONGS");
        } else {
            AudioPlayer.scheduleMessage112(player);
            setTagValue(0, null);
        }

        return newStartPos;
    }

    /**
     * Same as findIndex, restricted to the tracks the library returns for the artist key, and
     * recorded as type 7.
     */
    @Override
    public final int indexOfEntry(String key, String fileName)
            throws RemoteException {
        int newStartPos = -1;
        player.trackingEnabled = false;
        startPlayer();
        AudioPlayer.joinThread(player.workerThread);
        player.trackingEnabled = true;
        skipSilence();
        Cursor cursor = new MediaLibrary(player.getApplicationContext(), MyApp.getStoredPath())
                .queryTracksByArtist(key);
        if (cursor != null) {
            final int idx = cursor.getColumnIndex("_data");
            synchronized (player.trackList) {
                while (cursor.moveToNext()) {
                    String entry = cursor.getString(idx);
                    if (entry.equals(fileName)) {
                        newStartPos = player.trackList.size();
                    }
                    setDataSource(entry);
                }
            }
            cursor.close();
        }

        if (getPosition() > 0) {
            setTagValue(7, key);
        } else {
            AudioPlayer.scheduleMessage112(player);
            setTagValue(0, null);
        }

        return newStartPos;
    }

    /**
     * Resolves the genre name to its id first; when no id is found no cursor is opened and the
     * queue stays empty.
     */
    @Override
    public final int compareTags(String albumListId, String musicId)
            throws RemoteException {
        int newStartPos = -1;
        player.trackingEnabled = false;
        startPlayer();
        AudioPlayer.joinThread(player.workerThread);
        player.trackingEnabled = true;
        skipSilence();
        MediaLibrary library = new MediaLibrary(player.getApplicationContext(), MyApp.getStoredPath());
        String groupBy = library.getGenreIdByName(albumListId);
        Cursor cursor = null;
        if (groupBy != null) {
            cursor = library.queryTracksByGenre(groupBy);
        }
        if (cursor != null) {
            final int idx = cursor.getColumnIndex("_data");
            synchronized (player.trackList) {
                while (cursor.moveToNext()) {
                    String entry = cursor.getString(idx);
                    if (entry.equals(musicId)) {
                        newStartPos = player.trackList.size();
                    }
                    setDataSource(entry);
                }
            }
            cursor.close();
        }

        if (getPosition() > 0) {
            setTagValue(8, albumListId);
        } else {
            AudioPlayer.scheduleMessage112(player);
            setTagValue(0, null);
        }

        return newStartPos;
    }

    /**
     * These three lookups build a new MediaLibrary for each call: album id by path, genre id by
     * name, and genre name by id.
     */
    @Override
    public final String getTagValue(String fileName) {
        return new MediaLibrary(player.getApplicationContext(), MyApp.getStoredPath())
                .getAlbumIdForPath(fileName);
    }

    @Override
    public final String getMetadata(String fileName) {
        return new MediaLibrary(player.getApplicationContext(), MyApp.getStoredPath())
                .getGenreIdByName(fileName);
    }

    @Override
    public final String getProperty(String fileName) {
        return new MediaLibrary(player.getApplicationContext(), MyApp.getStoredPath())
                .getGenreNameById(fileName);
    }

    /**
     * The engine's result, not the requested size, is stored so applySettings reapplies it on the
     * next open; the log shows the requested size.
     */
    @Override
    public final int getIndexAt(int size) throws RemoteException {
        int result = player.audioPlaybackService.setBufferMultiplier(size);
        player.bufferSize = result;
        Log.i("AudioPlayer", String.format(Locale.US, "setAudioBufferSize : %d", size));
        return player.bufferSize;
    }

    @Override
    public final int getPlaylistSize() throws RemoteException {
        return player.audioPlaybackService.getBufferMultiplier();
    }

    /**
     * Refreshes mediaReady from MediaScanStatus and returns it.
     */
    @Override
    public final boolean hasNext() {
        player.mediaReady = MediaScanStatus.tryUseUnlock(player.getApplicationContext());
        return player.mediaReady;
    }

    @Override
    public final void playNext() {
        // mediaReady changes only in hasNext, so this branch uses the last value hasNext read.
        AudioPlayer.bindLicenseService(player);
        if (player.mediaReady) {
            // When ready, the handler receives message 2; otherwise checkStartTime runs.
            player.handler.sendEmptyMessage(2);
        } else {
            AudioPlayer.checkStartTime(player);
        }
    }

    /**
     * Reports whether the "start_lvt" preference key exists.
     */
    @Override
    public final boolean isSeekable() {
        return player.prefs.contains("start_lvt");
    }

    @Override
    public final void setFadeLevel(float val) throws RemoteException {
        float fValue = val;
        // Unless manualOverride is set, the argument is replaced by a default based on the days
        // since install (1.5 or 4.0).
        if (!player.manualOverride) {
            if (PackageUtil.getDaysSinceInstall(player.getApplicationContext()) > 3) {
                fValue = 1.5f;
            } else {
                fValue = 4.0f;
            }
        }
        // Upper tempo limit, capped at 6.0; a current tempo above it is lowered. Example: with
        // manualOverride, val 8 gives maxTempo 6.0, and a tempo of 7 is set to 6.
        if (fValue > 6.0f) {
            fValue = 6.0f;
        }
        player.maxTempo = fValue;
        if (getMinTempo() > fValue) {
            setTempo(fValue);
        }
    }

    /**
     * Lower tempo limit, with the same default rule (0.75 or 0.25) and a floor of 0.25; a current
     * tempo below it is raised. Example: limit 0.75 and tempo 0.5 give setTempo(0.75).
     */
    @Override
    public final void setSpeed(float val) throws RemoteException {
        float fValue = val;
        if (!player.manualOverride) {
            if (PackageUtil.getDaysSinceInstall(player.getApplicationContext()) > 3) {
                fValue = 0.75f;
            } else {
                fValue = 0.25f;
            }
        }
        if (fValue < 0.25f) {
            fValue = 0.25f;
        }
        player.minTempo = fValue;
        if (getMinTempo() < fValue) {
            setTempo(fValue);
        }
    }

    /**
     * Upper pitch limit with defaults 1.0 or 6.0, capped at 24; getMaxTempo returns the pitch, so
     * a pitch above the limit is lowered to it.
     */
    @Override
    public final void setBalance(float val) throws RemoteException {
        float fValue = val;
        if (!player.manualOverride) {
            if (PackageUtil.getDaysSinceInstall(player.getApplicationContext()) > 3) {
                fValue = 1.0f;
            } else {
                fValue = 6.0f;
            }
        }
        if (fValue > 24.0f) {
            fValue = 24.0f;
        }
        player.maxPitch = fValue;
        if (getMaxTempo() > fValue) {
            setPitchSemiTones(fValue);
        }
    }

    /**
     * Lower pitch limit with defaults -1.0 or -6.0 and a floor of -24; a pitch below it is raised
     * to the limit.
     */
    @Override
    public final void setReplayGain(float val) throws RemoteException {
        float fValue = val;
        if (!player.manualOverride) {
            if (PackageUtil.getDaysSinceInstall(player.getApplicationContext()) > 3) {
                fValue = -1.0f;
            } else {
                fValue = -6.0f;
            }
        }
        if (fValue < -24.0f) {
            fValue = -24.0f;
        }
        player.minPitch = fValue;
        if (getMaxTempo() < fValue) {
            setPitchSemiTones(fValue);
        }
    }

    /**
     * This setter and the next two only store a flag and log it.
     */
    @Override
    public final void setRepeat(boolean pref) {
        player.pauseOnHeadsetUnplug = pref;
        Log.i("AudioPlayer", String.format(Locale.US, "pauseOnBecomingNoisy : %s", String.valueOf(pref)));
    }

    @Override
    public final void setMute(boolean pref) {
        player.autoResumeEnabled = pref;
        Log.i("AudioPlayer", String.format(Locale.US, "resumeOnHeadsetPlug : %s", String.valueOf(pref)));
    }

    @Override
    public final void setLooping(boolean pref) {
        player.resumeAfterCall = pref;
        Log.i("AudioPlayer", String.format(Locale.US, "resumeAfterPhoneCall : %s", String.valueOf(pref)));
    }

    /**
     * Any running sleep timer is cancelled and its times zeroed first, so zero or a negative time
     * just cancels.
     */
    @Override
    public final void setEndOffset(int time) {
        if (player.sleepTimer != null) {
            player.sleepTimer.cancel();
            player.sleepTimer = null;
            player.sleepTimerStart = 0;
            player.sleepTimerDuration = 0;
        }
        if (time > 0) {
            // minutes to milliseconds
            long thisTime = time * 60 * 1000;
            // sleepTimerDuration holds the end time, not a length: for 30 minutes thisTime is
            // 1800000, and the end is start + 1800000 ms.
            player.sleepTimerStart = System.currentTimeMillis();
            player.sleepTimerDuration = player.sleepTimerStart + thisTime;
            player.sleepTimer = new Timer();
            player.sleepTimer.schedule(new ResetTimerTask(this), thisTime);
        }
    }

    @Override
    public final long getStartOffset() {
        return player.sleepTimerStart;
    }

    @Override
    public final long getEndOffset() {
        return player.sleepTimerDuration;
    }

    /**
     * "1" and "2" each enable one of scrobbleNotifier's two targets and disable the other; any
     * other value, null included, disables both.
     */
    @Override
    public final void setPlaylistName(String pref) {
        if ("1".equals(pref)) {
            player.scrobbleNotifier.setNotifyAslfms(true);
            player.scrobbleNotifier.setNotifyScrobbler(false);
            Log.i("AudioPlayer", "Scrobbler : Simple Last.fm");
        } else if ("2".equals(pref)) {
            player.scrobbleNotifier.setNotifyAslfms(false);
            player.scrobbleNotifier.setNotifyScrobbler(true);
            Log.i("AudioPlayer", "Scrobbler : Scrobble Droid");
        } else {
            player.scrobbleNotifier.setNotifyAslfms(false);
            player.scrobbleNotifier.setNotifyScrobbler(false);
            Log.i("AudioPlayer", "Scrobbler : None");
        }
    }

    /**
     * fastForward, rewind and setLoopRange only schedule handler messages.
     */
    @Override
    public final void fastForward() {
        AudioPlayer.scheduleMessage115(player);
    }

    @Override
    public final void rewind() {
        AudioPlayer.scheduleMessage116(player);
    }

    @Override
    public final void setLoopRange(int minutes, int seconds, long timeout) {
        AudioPlayer.scheduleMessage150(player, minutes, seconds, timeout);
    }

    /**
     * Updates the headset-button handling and stores the flag.
     */
    @Override
    public final void setTrimEnabled(boolean state) {
        AudioPlayer.setRespondToHeadsetButtons(player, state);
        player.trimEnabled = state;
    }

    /**
     * Removes every queue entry for fileName, deletes its library row and the file, and returns
     * true only when a regular file was deleted.
     */
    @Override
    public final boolean hasTag(String fileName) throws RemoteException {
        boolean result = false;
        int affected = 0;
        if (fileName == null) {
            affected = 0;
        } else if (fileName.isEmpty()) {
            affected = 0;
        } else {
            List<Integer> ids = new ArrayList<Integer>();
            if (fileName != null && !fileName.isEmpty()) {
                // Matches are searched in playOrderList, the load order, and collected in
                // ascending order.
                for (int ii = 0, len = player.playOrderList.size(); ii < len; ++ii) {
                    String entry = (String) player.playOrderList.get(ii);
                    if (fileName.equals(AudioPlayer.afterColon(entry))) {
                        ids.add(ii);
                    }
                }
            }

            affected = ids.size();
            if (affected > 0) {
                // Turning shuffle off first makes currentIndex a load-order index (startPosition -
                // 1), which the removal loop can adjust.
                boolean reset = isEqualizerEnabled();
                if (reset) {
                    setEqualizerEnabled(false);
                }
                // remove from the highest index down so earlier removals don't shift later ones
                for (int ii = affected - 1; ii >= 0; --ii) {
                    int id = ids.get(ii);
                    // Example: matches at 1 and 4 with currentIndex 4: removing 4 gives 3,
                    // removing 1 gives 2, so the same track stays current.
                    if (id <= player.currentIndex) {
                        player.currentIndex -= 1;
                    }
                    player.playOrderList.remove(id);
                }

                // startPosition is set from the adjusted index so it stays the 1-based number of
                // the current entry.
                player.startPosition = player.currentIndex + 1;
                player.trackList.clear();
                // Entries are renumbered from 1: "1:/a", "2:/b", "3:/c" with /b removed become
                // "1:/a", "2:/c".
                for (int ii = 0, len = player.playOrderList.size(); ii < len; ++ii) {
                    String entry = String.format(Locale.US, "%s:%s",
                            player.trackList.size() + 1, AudioPlayer.afterColon((String) player.playOrderList.get(ii)));
                    player.trackList.add(entry);
                }

                player.playOrderList.clear();
                player.playOrderList = null;
                // playOrderList becomes a copy of the renumbered list, and shuffle is reapplied if
                // it was on.
                player.playOrderList = Collections.synchronizedList(new ArrayList<String>(player.trackList));

                if (reset) {
                    setEqualizerEnabled(true);
                }
            }
        }

        // When the removed file was the one open, reloadSettings moves on through
        // NextTrackRunnable.
        if (affected > 0 && fileName.equals(player.currentPath)) {
            reloadSettings();
        }

        // An empty queue resets the engine, clears the display fields and the source state.
        if (player.trackList.size() == 0) {
            player.audioPlaybackService.reset();
            player.titleText = "";
            player.yearText = "";
            player.artistText = "";
            player.trackDuration = 0;
            player.albumText = "";
            player.genreText = "";
            player.albumArtPath = null;
            player.titleLine = "";
            player.subText = "";
            skipSilence();
        }

        // The library row and the file are removed whether or not the queue held the path.
        int cursorUpdated = MediaLibrary.deleteByPath(player.getApplicationContext(), fileName);
        Log.i("AudioPlayer", String.format(Locale.US, "MediaStoreDao.deleteDataFromDatabase() : %d", cursorUpdated));
        File deleteFile = new File(fileName);
        if (deleteFile.isFile()) {
            result = deleteFile.delete();
        }

        return result;
    }

    /**
     * Stores the wake-lock type and logs its PowerManager name; the lock is reacquired only while
     * playing.
     */
    @Override
    public final void setMarker(int type) throws RemoteException {
        player.wakeLockType = type;
        switch (player.wakeLockType) {
        case PowerManager.FULL_WAKE_LOCK:
            Log.i("AudioPlayer", "setWakeLock : FULL_WAKE_LOCK");
            break;
        case PowerManager.SCREEN_BRIGHT_WAKE_LOCK:
            Log.i("AudioPlayer", "setWakeLock : SCREEN_BRIGHT_WAKE_LOCK");
            break;
        case PowerManager.SCREEN_DIM_WAKE_LOCK:
            Log.i("AudioPlayer", "setWakeLock : SCREEN_DIM_WAKE_LOCK");
            break;
        case PowerManager.PARTIAL_WAKE_LOCK:
            Log.i("AudioPlayer", "setWakeLock : PARTIAL_WAKE_LOCK");
            break;
        default:
            break;
        }
        if (isOpen()) {
            player.acquireWakeLock();
        }
    }

    /**
     * Forwards both flags to the lock-screen controls.
     */
    @Override
    public final void setRepeatMode(boolean toggleMuteApp, boolean toggleReverb) {
        AudioPlayer.setLockScreenControls(player, toggleMuteApp, toggleReverb);
    }

    /**
     * After warmUp, saves a history record at the engine's position; true also pushes the position
     * to songQueryStore.
     */
    @Override
    public final void clearQueue() throws RemoteException {
        player.audioPlaybackService.warmUp();
        setEffectFlag(player.audioPlaybackService.getPosition(), true);
    }

    /**
     * Sets both tempo limits from PlayerActivity constants; these take effect only when
     * manualOverride is set, since each setter otherwise substitutes its own default.
     */
    @Override
    public final void setMixEnabled(boolean loop) throws RemoteException {
        if (loop) {
            setFadeLevel(PlayerActivity.coarseStepFloat);
            setSpeed(PlayerActivity.fineStepFloat);
        } else {
            setFadeLevel(PlayerActivity.smallPitchSemitones);
            setSpeed(PlayerActivity.smallTempoStep);
        }
    }

    /**
     * Sets both pitch limits the same way, with the same manualOverride condition.
     */
    @Override
    public final void setSpeedEnabled(boolean trim) throws RemoteException {
        if (trim) {
            setBalance(PlayerActivity.maxPitchSemitones);
            setReplayGain(PlayerActivity.minPitchSemitones);
        } else {
            setBalance(PlayerActivity.midPitchSemitones);
            setReplayGain(PlayerActivity.negMidPitchSemitones);
        }
    }

    /**
     * Turning tracking on first waits up to one second for the worker thread, so a pending open or
     * seek finishes before positions are recorded; turning it off is immediate.
     */
    @Override
    public final void setFadeEnabled(boolean seekArtist) {
        if (true == seekArtist) {
            seekToMs(1000L);
        }
        player.trackingEnabled = seekArtist;
    }

    /**
     * Saves the current source, track and position to history, and optionally to songQueryStore,
     * only while trackingEnabled is set.
     */
    @Override
    public final void setEffectFlag(int progressPos, boolean reset) {
        if (player.trackingEnabled) {
            if (player.sourceName != null) {
                // A positive id means a record for the same type and name exists, so it is
                // updated; this keeps one record per source.
                int id = player.historyDao.findId(player.sourceType, player.sourceName);

                HistoryEntry record = new HistoryEntry();
                record.id = id;
                record.time = System.currentTimeMillis();
                record.type = player.sourceType;
                record.listName = player.sourceName;
                record.album = player.albumText;
                // startPosition is saved as number, which openWithOffset later uses as number - 1.
                record.number = player.startPosition;
                record.fileName = player.currentPath;
                record.position = progressPos;
                if (id > 0) {
                    player.historyDao.update(record);
                } else {
                    player.historyDao.insert(record);
                }

                Log.i("AudioPlayer.history",
                        String.format(Locale.US, "saved : %s (%d), #%d",
                                TimeFormatUtil.formatDuration(progressPos, progressPos),
                                progressPos, player.startPosition));
            }

            if (reset && player.songQueryStore != null) {
                player.songQueryStore.push(player.currentPath, progressPos);
            }
        }
    }

    /**
     * Waits at most timeMS for the worker thread, returning early if it ends; an interrupt is only
     * printed.
     */
    @Override
    public final void seekToMs(long timeMS) {
        if (player.workerThread != null
                && player.workerThread.isAlive()) {
            try {
                player.workerThread.join(timeMS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows msg through scheduleMessage108.
     */
    @Override
    public final void setTitle(String msg) {
        AudioPlayer.scheduleMessage108(player, msg);
    }

    /**
     * Seconds are stored as milliseconds: 10 becomes 10000.
     */
    @Override
    public final void setTimeOffset(int seconds) {
        player.skipIntervalMs = seconds * 1000;
        Log.i("AudioPlayer", String.format(Locale.US, "setFastSkipSeconds : %d", seconds));
    }

    /**
     * Stored in milliseconds the same way.
     */
    @Override
    public final void setFrameSize(int seconds) {
        player.rewindOnPauseMs = seconds * 1000;
        Log.i("AudioPlayer", String.format(Locale.US, "setRewindOnPauseSeconds : %d", seconds));
    }

    /**
     * Stores the flag and logs it.
     */
    @Override
    public final void setAutoPlay(boolean ignore) {
        player.ignoreAudioFocus = ignore;
        Log.i("AudioPlayer", String.format(Locale.US, "ignoreAudioFocus : %s", String.valueOf(ignore)));
    }

}
