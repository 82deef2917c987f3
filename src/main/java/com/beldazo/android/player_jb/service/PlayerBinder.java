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
 * Binder side of AudioPlayer: every call reads or writes fields on the shared player. Method names
 * don't always match what they touch, so check the body before relying on a name.
 */
final class PlayerBinder extends AudioPlayerStub {
    final AudioPlayer player;

    PlayerBinder(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public final void registerCallback(IAudioPlayerCallback callback) {
        AudioPlayer.lockCallbacks();
        player.callbacks.register(callback);
        AudioPlayer.unlockCallbacks();
    }

    @Override
    public final void unregisterCallback(IAudioPlayerCallback callback) {
        AudioPlayer.lockCallbacks();
        player.callbacks.unregister(callback);
        AudioPlayer.unlockCallbacks();
    }

    @Override
    public final boolean isReady() {
        (new Thread(new ScheduleNotifyTask(this))).start();
        return player.engine != null;
    }

    @Override
    public final void pausePlayer() throws RemoteException {
        // Stops and mutes before the worker is replaced; only one worker thread is kept, and the
        // old one is stopped before the field is reassigned.
        player.stopRequested = true;
        player.engine.setVolume(0.0f, 0.0f);
        player.stopThread(player.workerThread);
        player.workerThread = new Thread(new PositionSyncTask(this));
        player.workerThread.start();
    }

    @Override
    public final void startPlayer() throws RemoteException {
        player.stopRequested = true;
        player.engine.setVolume(0.0f, 0.0f);
        player.stopThread(player.workerThread);
        player.workerThread = new Thread(new ResetTask(this));
        player.workerThread.start();
    }

    @Override
    public final void seekTo(int i) {
        player.stopThread(player.workerThread);
        player.workerThread = new Thread(new SeekToRunnable(this, i));
        player.workerThread.start();
    }

    @Override
    public final int getErrorCode() throws RemoteException {
        return player.engine.getCurrentPosition();
    }

    @Override
    public final int getRepeatCount() throws RemoteException {
        // Prefers the library duration from updateTrackInfo; falls back to the engine when none
        // was found.
        if (player.trackLengthMs > 0) {
            return (int) player.trackLengthMs;
        } else {
            return player.engine.getLength();
        }
    }

    @Override
    public final boolean isOpen() throws RemoteException {
        return player.engine.isPlaying();
    }

    @Override
    public final void clearState() {
        // These four setters set both state and savedState, so 10 and 11 can later return here.
        player.state = player.savedState = 1;
        player.loopCount = player.loopTarget = 0;
        player.notifyReady();
    }

    @Override
    public final void prepareNext() {
        player.state = player.savedState = 2;
        player.loopCount = player.loopTarget = 0;
        player.notifyReady();
    }

    @Override
    public final void stopFastForward() {
        player.state = player.savedState = 3;
        player.loopCount = player.loopTarget = 0;
        player.notifyReady();
    }

    @Override
    public final void prevTrack() {
        player.state = player.savedState = 4;
        player.loopCount = player.loopTarget = 0;
        player.notifyReady();
    }

    @Override
    public final void setLoopCount(int i) {
        // savedState is left untouched so clearHistory or setPlayMode can restore it.
        player.state = 10;
        player.loopCount = i;
        player.notifyReady();
    }

    @Override
    public final void setPlayMode(int i) {
        // Enters 11 only when the target is above the current count; otherwise it returns to
        // savedState.
        if (player.loopCount < i) {
            player.state = 11;
            player.loopTarget = i;
        } else {
            player.state = player.savedState;
        }
        player.notifyReady();
    }

    @Override
    public final void clearHistory() {
        player.state = player.savedState;
        player.loopCount = player.loopTarget = 0;
        player.notifyReady();
    }

    @Override
    public final int getStateCode() {
        return player.loopCount;
    }

    @Override
    public final int getQueueSize() {
        return player.loopTarget;
    }

    @Override
    public final void setTempo(float tempo) throws RemoteException {
        player.tempo = tempo;
        player.engine.setTempo(tempo);
        player.updateProgress();
    }

    @Override
    public final void setPitchSemiTones(float fSmSetPitch) throws RemoteException {
        player.pitch = fSmSetPitch;
        player.engine.setPitch(fSmSetPitch);
        player.updateTitle();
    }

    @Override
    public final void fastForward() throws RemoteException {
        player.fastForwarding = true;
        player.engine.stopFastForward();
    }

    @Override
    public final void rewind() throws RemoteException {
        player.fastForwarding = false;
        player.engine.rewind();
    }

    @Override
    public final void setMonoMode(boolean value) throws RemoteException {
        player.monoMode = value;
        player.engine.setMonoMode(value);
    }

    @Override
    public final boolean isShuffle() {
        return player.monoMode;
    }

    @Override
    public final long getPosition() throws RemoteException {
        return player.engine.getPosition();
    }

    @Override
    public final int getDuration() throws RemoteException {
        return player.engine.getDuration();
    }

    @Override
    public final void stopPlayer() {
        // Leaves states 10 and 11 before the queue is cleared.
        resetLoopState();
        player.currentFile = null;
        player.currentIndex = -1;
        // The shuffle listener is notified only if shuffle was on.
        if (player.shuffle) {
            player.shuffle = false;
            player.onShuffleChanged();
        }
        player.queue.clear();
        player.history.clear();
    }

    @Override
    public final void setDataSource(String str) {
        // Non-playable paths are dropped. The same entry string goes into both queue and history,
        // which shuffle-off and removeTrack depend on.
        if (FilerActivity.isPlayableFile(str)) {
            // queue entries are stored as "<1-based number>:<path>"
            String entry = String.format(Locale.US, "%s:%s", player.queue.size() + 1, str);
            player.queue.add(entry);
            player.history.add(entry);
        }
    }

    @Override
    public final boolean setRepeatMode(int index) throws RemoteException {
        boolean isSet = false;

        resetLoopState();

        // Out-of-range indexes (including any index on an empty queue) do nothing and return
        // false.
        if (index <= player.queue.size() - 1 && index >= 0) {
            player.currentEntry = player.queue.get(index);
            player.currentFile = player.stripEntryPath(player.currentEntry);
            player.queueBase = player.parseQueueIndex(player.currentEntry, index);
            // 0 is success, 2 shows the unsupported-file message, anything else shows the generic
            // error. Metadata is refreshed in every case.
            int result = player.engine.setDataSource(player.currentFile);
            switch (result) {
            case 0:
                applySettings();
                updateTrackInfo();
                break;
            case 2:
                player.showMessage(player.getString(R.string.msg_file_not_supported));
                updateTrackInfo();
                break;
            default:
                player.showMessage(player.getString(R.string.msg_file_error));
                updateTrackInfo();
                break;
            }
            // currentIndex, the history save at position 0 and the change notification happen even
            // when loading failed; only the return value reports failure.
            player.currentIndex = index;
            setSaveEnabled(0, false);
            player.notifyTrackChanged();

            if (result == 0) {
                isSet = true;
            }
        }

        return isSet;
    }

    @Override
    public final void pauseAt() throws RemoteException {
        // Starts the worker only when the engine is not playing.
        if (!player.engine.isPlaying()) {
            player.stopThread(player.workerThread);
            player.workerThread = new Thread(new StopAtEndRunnable(this));
            player.workerThread.start();
        }
    }

    @Override
    public final boolean setLoopRange(int trackNumber) throws RemoteException {
        boolean model = false;

        // Pauses only after a successful load.
        if (!setRepeatMode(trackNumber)) {
            model = false;
        } else {
            player.engine.pausePlayer();
            model = true;
        }
        return model;
    }

    @Override
    public final void skipToNextTrack() throws RemoteException {
        // The playing state is read before muting and handed to the runnable.
        boolean isPlaying = isOpen();
        if (isPlaying) {
            player.engine.setVolume(0.0f, 0.0f);
        }

        player.stopThread(player.workerThread);
        player.workerThread = new Thread(new PreviousTrackRunnable(this, isPlaying));
        player.workerThread.start();
    }

    @Override
    public final void playNextTrack() throws RemoteException {
        boolean isPlaying = isOpen();
        if (isPlaying) {
            player.engine.setVolume(0.0f, 0.0f);
        }

        player.stopThread(player.workerThread);
        player.workerThread = new Thread(new NextTrackRunnable(this, isPlaying));
        player.workerThread.start();
    }

    @Override
    public final void resetPlayer() throws RemoteException {
        Resources res = player.getResources();
        player.tempo = 1.0f;
        player.pitch = 0.0f;
        player.fastForwarding = res.getBoolean(R.bool.default_fast_forwarding);
        player.monoMode = res.getBoolean(R.bool.default_mono_mode);
        applySettings();
    }

    @Override
    public final int getMaxVolume() throws RemoteException {
        return player.engine.getMaxVolume();
    }

    @Override
    public final float getTempo() {
        return player.tempo;
    }

    @Override
    public final float getPitchSemiTones() {
        return player.pitch;
    }

    @Override
    public final int getTrackCount() {
        return player.queue.size();
    }

    @Override
    public final int getQueueIndexValue() {
        return player.queueBase;
    }

    @Override
    public final int getCurrentIndex() {
        return player.currentIndex;
    }

    @Override
    public final int getPlaybackState() {
        return player.state;
    }

    @Override
    public final int getSavedState() {
        return player.savedState;
    }

    @Override
    public final void resetAll() {
        // Each press moves the state one step through the cycle 1 → 3 → 2 → 4 → 1. States 10 and
        // 11 go back to savedState through clearHistory.
        switch (getPlaybackState()) {
        case 1:
            stopFastForward();
            player.showMessage(player.getString(R.string.msg_already_cleared));
            break;
        case 2:
            prevTrack();
            player.showMessage(player.getString(R.string.msg_already_prepared));
            break;
        case 3:
            prepareNext();
            player.showMessage(player.getString(R.string.msg_fast_forwarding_off));
            break;
        case 4:
            clearState();
            player.showMessage(player.getString(R.string.msg_rewinding_off));
            break;
        case 10:
        case 11:
            player.showMessage(player.getString(R.string.msg_reset_history));
            clearHistory();
            break;
        default:
            break;
        }
    }

    @Override
    public final void setShuffleMode(boolean shuffle) {
        // Only queue is shuffled; history keeps insertion order and is the source when shuffle is
        // turned off.
        if (shuffle) {
            player.shuffle = true;
            Collections.shuffle(player.queue);
        } else {
            player.shuffle = false;
            player.queue.clear();
            player.queue = null;
            // Replaces the list object, so any reference to the old queue no longer sees changes.
            player.queue = Collections.synchronizedList(new ArrayList<String>(player.history));
            // queueBase is the 1-based number of the current entry, so minus one is its index in
            // the restored, unshuffled queue.
            player.currentIndex = player.queueBase - 1;
        }

        player.onShuffleChanged();
    }

    @Override
    public final void toggleShuffle() throws RemoteException {
        boolean shuffle = !isShuffleOn();

        setShuffleMode(shuffle);
        if (shuffle) {
            player.showMessage(player.getString(R.string.msg_shuffle_on));
        } else {
            player.showMessage(player.getString(R.string.msg_shuffle_off));
        }

        // After shuffling, a playing track keeps its entry and only currentIndex is remapped.
        // Otherwise the first entry of the shuffled queue is loaded.
        if (shuffle) {
            if (isOpen()) {
                player.currentIndex = player.queue.indexOf(player.currentEntry);
            } else {
                setRepeatMode(0);
            }
        }
    }

    private void updateTrackInfo() {
        // Fields are blanked first so a failed lookup never leaves the previous track's metadata.
        player.title = "";
        player.artist = "";
        player.album = "";
        player.genre = "";
        player.albumArtPath = null;

        player.fileName = new File(player.currentFile).getName();
        player.trackLengthMs = 0;
        MediaLibrary library = new MediaLibrary(player.getApplicationContext(), MyApp.getLibraryDatabase());
        SongInfo details = library.getTrackDetails(player.currentFile);
        if (details != null) {
            player.title = details.title;
            player.artist = details.artist;
            player.album = details.album;
            player.genre = details.genre;
            player.trackLengthMs = details.duration;
        }

        // Library values may be null; these three are forced to "" because isEmpty is called on
        // them below.
        if (player.title == null) {
            player.title = "";
        }
        if (player.artist == null) {
            player.artist = "";
        }
        if (player.album == null) {
            player.album = "";
        }

        // The art path is looked up with genre as the key, first in the cache and then in the
        // library.
        if (player.genre != null && !player.genre.isEmpty()) {
            player.albumArtPath = AlbumArtCache.get(player.genre);
            if (player.albumArtPath == null) {
                player.albumArtPath = library.getAlbumArt(player.genre);
            }
        }

        player.year = "";
        // Falls back to the file name when there is no title.
        if (!player.title.isEmpty()) {
            player.updateText(player.title);
        } else if (player.fileName != null) {
            player.updateText(player.fileName);
        }
        player.trackNumber = "";
        // Sub text is "artist - album"; the separator appears only when both are non-empty.
        if (!player.artist.isEmpty()) {
            player.updateSubText(player.artist);
            if (!player.album.isEmpty()) {
                player.updateSubText(" - ");
            }
        }

        if (!player.album.isEmpty()) {
            player.updateSubText(player.album);
        }

        player.mSimpleLastfmScrobbler.updateTrack(player.artist, player.album, player.title, player.trackLengthMs);
    }

    private void applySettings() throws RemoteException {
        // Tempo and pitch are re-sent only when not neutral (1.0 and 0 semitones).
        if (player.tempo != 1.0f) {
            setTempo(player.tempo);
        }
        if (player.pitch != 0.0f) {
            setPitchSemiTones(player.pitch);
        }
        // The flag picks engine.stopFastForward when true and engine.rewind when false.
        if (true == player.fastForwarding) {
            fastForward();
        } else {
            rewind();
        }
        // Ends by restoring the stored volume, which the pause and start paths set to zero.
        player.engine.setMonoMode(player.monoMode);
        player.engine.setLoopCount(player.bufferSize);
        player.engine.setVolume(player.leftVolume, player.rightVolume);
    }

    private void resetLoopState() {
        // Leaving 10 or 11 goes to state 2 via prepareNext, not back to savedState.
        if (10 == player.state || 11 == player.state) {
            prepareNext();
        }
        player.loopCount = player.loopTarget = 0;
    }

    @Override
    public final boolean isShuffleOn() {
        return player.shuffle;
    }

    @Override
    public final boolean isMuted() throws RemoteException {
        return player.engine.isMuted();
    }

    @Override
    public final void setMute(boolean toggleMuteApp) throws RemoteException {
        player.engine.setMute(toggleMuteApp);
    }

    @Override
    public final int getBandCount() {
        return player.equalizer.getNumberOfBands();
    }

    @Override
    public final int getEqualizerBands() {
        return player.equalizer.getMinBandLevel();
    }

    @Override
    public final int getEqualizerBandCount() {
        return player.equalizer.getMaxBandLevel();
    }

    @Override
    public final int isEffectActive(int id) {
        // id is narrowed to short before the equalizer call.
        return player.equalizer.getCenterFrequency((short) id);
    }

    @Override
    public final int getBandFrequencyValue(int id) throws RemoteException {
        return player.engine.getBandFrequency(id);
    }

    @Override
    public final void setEqualizerBandLevel(int band, int level) throws RemoteException {
        player.engine.setEqualizerBandLevel(band, level);
    }

    @Override
    public final int getChannels() {
        return player.equalizer.getNumberOfPresets();
    }

    @Override
    public final String getBandName(int band) {
        return player.equalizer.getPresetName((short) band);
    }

    @Override
    public final int getLevelInRange(int band, int level) {
        return player.equalizer.getBandLevelInRange((short) band, (short) level);
    }

    @Override
    public final boolean isReverbEnabled() throws RemoteException {
        return player.engine.isReverbEnabled();
    }

    @Override
    public final void setReverbEnabled(boolean reverbEnabled) throws RemoteException {
        player.engine.setReverbEnabled(reverbEnabled);
    }

    @Override
    public final int getAudioFormat() throws RemoteException {
        return player.engine.getAudioFormat();
    }

    @Override
    public final boolean isPlaying() {
        return player.equalizer.isEnabled();
    }

    @Override
    public final void setEqualizerEnabled(int enabledState) throws RemoteException {
        player.engine.setEqualizerEnabled(enabledState);
    }

    @Override
    public final boolean isPaused() throws RemoteException {
        return player.engine.isPaused();
    }

    @Override
    public final void setEffectFlag(boolean autoImplement) throws RemoteException {
        player.engine.setEffectFlag(autoImplement);
    }

    @Override
    public final int getSampleRate() throws RemoteException {
        return player.engine.getSampleRate();
    }

    @Override
    public final void setBandLevel(int level) throws RemoteException {
        player.engine.setBandLevel(level);
    }

    @Override
    public final float getMinVolume() {
        return AudioTrack.getMinVolume();
    }

    @Override
    public final float getMaxVolumeValue() {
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

    @Override
    public final int setVolume(float leftVolume, float rightVolume) throws RemoteException {
        player.leftVolume = leftVolume;
        player.rightVolume = rightVolume;
        return player.engine.setVolume(leftVolume, rightVolume);
    }

    @Override
    public final int getListenerCount() {
        // The count from beginBroadcast is kept; finishBroadcast closes the broadcast at once.
        int count = player.callbacks.beginBroadcast();
        player.callbacks.finishBroadcast();
        return count;
    }

    /** Reopens the most recently saved list from the history and seeks to its saved position. */
    @Override
    public final void skipToNext() throws RemoteException {
        // record.type chooses how the list is rebuilt. Type 2 gets the stored path, the others the
        // resolved path, and type 3 first looks up a tag for it.
        HistoryEntry record = player.historyStore.getLatest();
        if (record != null) {
            String realFileName;
            int result = -1;

            String filePath = record.fileName;
            realFileName = StoragePathResolver.resolveStoragePath(filePath);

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
                result = findIndex(player.playlistStore.getTagValue(realFileName), realFileName);
                break;
            }
            case 6: {
                result = findIndex(realFileName);
                break;
            }
            case 7: {
                result = findIndexByKey(record.listName, realFileName);
                break;
            }
            case 8: {
                result = compareTags(record.listName, realFileName);
                break;
            }
            default:
                break;
            }

            // With no usable index the first entry is loaded instead; the saved position is
            // applied only after a successful load.
            if (result < 0) {
                player.playlistStore.setRepeatMode(0);
            } else {
                player.playlistStore.setSeekMode(false);
                if (player.playlistStore.setRepeatMode(result)) {
                    int progressPos = record.position;
                    player.playlistStore.seekTo(progressPos);
                    Log.i("AudioPlayer.history", String.format(Locale.US, "loaded : %s (%d), #%d",
                            TimeFormatUtil.formatDuration(progressPos, progressPos), progressPos, result + 1));
                }
                player.playlistStore.setSeekMode(true);
            }
        }
    }

    @Override
    public final String getCurrentPath() {
        return player.title;
    }

    @Override
    public final String getTitle() {
        return player.fileName;
    }

    @Override
    public final String getArtist() {
        return player.artist;
    }

    @Override
    public final String getAlbum() {
        return player.album;
    }

    @Override
    public final String getGenre() {
        return player.albumArtPath;
    }

    @Override
    public final byte[] getAlbumArt() {
        return player.albumArt;
    }

    @Override
    public final String getComposer() {
        return player.genre;
    }

    @Override
    public final String getYear() {
        return player.year;
    }

    @Override
    public final String getTrackNumber() {
        return player.trackNumber;
    }

    @Override
    public final String getDiscNumber() {
        return player.currentFile;
    }

    @Override
    public final String getTrackName(int index) {
        String retStr = null;
        if (index >= 0 && index < player.queue.size()) {
            String entry = player.queue.get(index);
            retStr = player.stripEntryPath(entry);
        }
        return retStr;
    }

    @Override
    public final int getTrackQueueId(int index) {
        int retId = -1;
        if (index >= 0 && index < player.queue.size()) {
            String entry = player.queue.get(index);
            retId = player.parseQueueIndex(entry, -1);
        }
        return retId;
    }

    @Override
    public final boolean isShuffleEnabled() {
        return player.fastForwarding;
    }

    @Override
    public final boolean isRepeatEnabled() {
        return player.equalizer.isEqualizerSupported();
    }

    @Override
    public final boolean isLooping() {
        return player.equalizer.isBassBoostSupported();
    }

    @Override
    public final boolean isLoopingEnabled() {
        return player.equalizer.isVirtualizerSupported();
    }

    @Override
    public final float getReplayGain() throws RemoteException {
        // Loads preferences once if the engine is not yet configured. Unless manualOverride is
        // set, the setter below resets the limit to its default, and this getter returns the
        // stored value.
        if (!player.engine.isConfigured()) {
            player.updatePreferences();
        }
        if (!player.manualOverride) {
            if (player.engine.getFeatureLevel() > 3) {
                setSpeedValue(-1.0f);
            } else {
                setSpeedValue(-6.0f);
            }
        }
        return player.speed;
    }

    @Override
    public final float getSpeed() throws RemoteException {
        if (!player.engine.isConfigured()) {
            player.updatePreferences();
        }
        if (!player.manualOverride) {
            if (player.engine.getFeatureLevel() > 3) {
                setReplayGainValue(1.0f);
            } else {
                setReplayGainValue(6.0f);
            }
        }
        return player.replayGain;
    }

    @Override
    public final float getBalance() throws RemoteException {
        if (!player.engine.isConfigured()) {
            player.updatePreferences();
        }
        if (!player.manualOverride) {
            if (player.engine.getFeatureLevel() > 3) {
                setBalanceValue(0.75f);
            } else {
                setBalanceValue(0.25f);
            }
        }
        return player.balance;
    }

    @Override
    public final float getFadeLevel() throws RemoteException {
        if (!player.engine.isConfigured()) {
            player.updatePreferences();
        }
        if (!player.manualOverride) {
            if (player.engine.getFeatureLevel() > 3) {
                setFadeLevelValue(1.5f);
            } else {
                setFadeLevelValue(4.0f);
            }
        }
        return player.fadeLevel;
    }

    @Override
    public final void setSourceType(int type, String name) {
        player.sourceType = type;
        player.sourceName = name;
        // Directory sources (type 1) always end with "/".
        if (1 == player.sourceType) {
            if (!player.sourceName.endsWith("/")) {
                player.appendToSourceName("/");
            }
        }

        player.saveLoopPreferences();
    }

    @Override
    public final int getSourceType() {
        return player.sourceType;
    }

    @Override
    public final String getSourceName() {
        return player.sourceName;
    }

    @Override
    public final int openWithOffset(String sourceName, int number, String fileName)
            throws RemoteException {
        int newStartPos = -1;
        // setSaveEnabled does nothing while trackingEnabled is false, so the reset below writes no
        // history record. Tracking is turned back on before the new list is built.
        player.trackingEnabled = false;
        startPlayer();
        player.stopThread(player.workerThread);
        player.trackingEnabled = true;
        stopPlayer();
        List<Integer> numbers = new ArrayList<Integer>();
        M3uPlaylist store = new M3uPlaylist(player.getApplicationContext(), MyApp.getPlaylistDatabase());
        List<String> entries = store.readPlaylist(sourceName);
        // queue is a synchronizedList, whose lock is the list itself. Holding it keeps the whole
        // batch of appends atomic against other list calls.
        synchronized (player.queue) {
            for (String entry : entries) {
                if (FilerActivity.isPlayableFile(entry)) {
                    // Records every position of the file; setDataSource numbers entries by queue
                    // size, so size before the append is the new index.
                    if (fileName.equals(entry)) {
                        numbers.add(player.queue.size());
                    }
                    setDataSource(entry);
                }
            }
        }
        // Prefers the saved 1-based number when that position holds the file, so duplicates
        // resolve to the right copy. Example: file at 2 and 5, number 6 → 5, number 4 → 2, number
        // 9 → 2. With no match the result stays -1.
        if (numbers.contains(number - 1)) {
            newStartPos = number - 1;
        } else if (numbers.size() > 0) {
            newStartPos = numbers.get(0);
        }

        // An empty result clears the source (type 0, null name) instead of keeping the old one.
        if (getTrackCount() > 0) {
            setSourceType(2, sourceName);
        } else {
            player.updateSource();
            setSourceType(0, null);
        }

        return newStartPos;
    }

    @Override
    public final int openFile(String albumPath, String path) throws RemoteException {
        int newStartPos = -1;
        player.trackingEnabled = false;
        startPlayer();
        player.stopThread(player.workerThread);
        player.trackingEnabled = true;
        // Read before stopPlayer; passed to the audio filter for each directory entry.
        boolean excludeNoMusic = MediaLibrary.isNoMediaExcluded(player.getApplicationContext());
        stopPlayer();
        List<String> entries = new ArrayList<String>();
        File sourceDir = new File(albumPath);
        // A missing directory or a failed listFiles leaves the queue empty, so the source falls
        // back to type 0.
        if (sourceDir.exists()) {
            File[] files = sourceDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && AudioFileFilter.isAudioFile(file, excludeNoMusic)) {
                        entries.add(file.getPath());
                    }
                }
            }
            AudioFileFilter.sort(entries);
            synchronized (player.queue) {
                for (String entry : entries) {
                    // Last match wins; the index is the queue size before this entry is appended.
                    if (path.equals(entry)) {
                        newStartPos = player.queue.size();
                    }
                    setDataSource(entry);
                }
            }
        }

        if (getTrackCount() > 0) {
            setSourceType(1, albumPath);
        } else {
            player.updateSource();
            setSourceType(0, null);
        }

        return newStartPos;
    }

    @Override
    public final int findIndex(String album, String fileName)
            throws RemoteException {
        int newStartPos = -1;
        player.trackingEnabled = false;
        startPlayer();
        player.stopThread(player.workerThread);
        player.trackingEnabled = true;
        stopPlayer();
        // A null album skips the query and leaves an empty queue.
        if (album != null) {
            List<SongRecord> records = new MediaLibrary(player.getApplicationContext(), MyApp.getLibraryDatabase())
                    .getSongList(album);

            synchronized (player.queue) {
                for (SongRecord record : records) {
                    String entry = record.path;
                    if (entry.equals(fileName)) {
                        newStartPos = player.queue.size();
                    }
                    setDataSource(entry);
                }
            }
        }

        if (getTrackCount() > 0) {
            setSourceType(3, album);
        } else {
            player.updateSource();
            setSourceType(0, null);
        }

        return newStartPos;
    }

    @Override
    public final int findIndex(String fileName)
            throws RemoteException {
        int newStartPos = -1;
        player.trackingEnabled = false;
        startPlayer();
        player.stopThread(player.workerThread);
        player.trackingEnabled = true;
        stopPlayer();
        Cursor cursor = new MediaLibrary(player.getApplicationContext(), MyApp.getLibraryDatabase())
                .getAllSongs();
        if (cursor != null) {
            // Rows are read from the "_data" column; the cursor is closed only after the loop ends
            // normally.
            final int idx = cursor.getColumnIndex("_data");
            synchronized (player.queue) {
                while (cursor.moveToNext()) {
                    String entry = cursor.getString(idx);
                    if (entry.equals(fileName)) {
                        newStartPos = player.queue.size();
                    }
                    setDataSource(entry);
                }
            }
            cursor.close();
        }

        if (getTrackCount() > 0) {
            setSourceType(6, "ALL SONGS");
        } else {
            player.updateSource();
            setSourceType(0, null);
        }

        return newStartPos;
    }

    @Override
    public final int findIndexByKey(String key, String fileName)
            throws RemoteException {
        int newStartPos = -1;
        player.trackingEnabled = false;
        startPlayer();
        player.stopThread(player.workerThread);
        player.trackingEnabled = true;
        stopPlayer();
        Cursor cursor = new MediaLibrary(player.getApplicationContext(), MyApp.getLibraryDatabase())
                .querySongs(key);
        if (cursor != null) {
            final int idx = cursor.getColumnIndex("_data");
            synchronized (player.queue) {
                while (cursor.moveToNext()) {
                    String entry = cursor.getString(idx);
                    if (entry.equals(fileName)) {
                        newStartPos = player.queue.size();
                    }
                    setDataSource(entry);
                }
            }
            cursor.close();
        }

        if (getTrackCount() > 0) {
            setSourceType(7, key);
        } else {
            player.updateSource();
            setSourceType(0, null);
        }

        return newStartPos;
    }

    @Override
    public final int compareTags(String albumListId, String musicId)
            throws RemoteException {
        int newStartPos = -1;
        player.trackingEnabled = false;
        startPlayer();
        player.stopThread(player.workerThread);
        player.trackingEnabled = true;
        stopPlayer();
        MediaLibrary library = new MediaLibrary(player.getApplicationContext(), MyApp.getLibraryDatabase());
        String groupBy = library.lookupGroupId(albumListId);
        Cursor cursor = null;
        // No matching group id means no cursor and an empty queue.
        if (groupBy != null) {
            cursor = library.querySongsByGroup(groupBy);
        }
        if (cursor != null) {
            final int idx = cursor.getColumnIndex("_data");
            synchronized (player.queue) {
                while (cursor.moveToNext()) {
                    String entry = cursor.getString(idx);
                    if (entry.equals(musicId)) {
                        newStartPos = player.queue.size();
                    }
                    setDataSource(entry);
                }
            }
            cursor.close();
        }

        if (getTrackCount() > 0) {
            setSourceType(8, albumListId);
        } else {
            player.updateSource();
            setSourceType(0, null);
        }

        return newStartPos;
    }

    @Override
    public final String getTagValue(String fileName) {
        return new MediaLibrary(player.getApplicationContext(), MyApp.getLibraryDatabase())
                .lookupTag(fileName);
    }

    @Override
    public final String getMetadata(String fileName) {
        return new MediaLibrary(player.getApplicationContext(), MyApp.getLibraryDatabase())
                .lookupGroupId(fileName);
    }

    @Override
    public final String getProperty(String fileName) {
        return new MediaLibrary(player.getApplicationContext(), MyApp.getLibraryDatabase())
                .lookupProperty(fileName);
    }

    @Override
    public final int setBufferSize(int size) throws RemoteException {
        // The stored size is what the engine returned; the log shows the requested size.
        int result = player.engine.setLoopCount(size);
        player.bufferSize = result;
        Log.i("AudioPlayer", String.format(Locale.US, "setAudioBufferSize : %d", size));
        return player.bufferSize;
    }

    @Override
    public final int getBufferCount() throws RemoteException {
        return player.engine.getBufferCount();
    }

    @Override
    public final boolean hasMedia() {
        player.mediaReady = MediaScanStatus.isReady(player.getApplicationContext());
        return player.mediaReady;
    }

    @Override
    public final void playNext() {
        // mediaReady changes only in hasMedia, so this branch uses the last value hasMedia read.
        player.syncTimer();
        if (player.mediaReady) {
            player.handler.sendEmptyMessage(2);
        } else {
            player.runNext();
        }
    }

    @Override
    public final boolean isSeekable() {
        return player.flags.contains("start_lvt");
    }

    @Override
    public final void setFadeLevelValue(float val) throws RemoteException {
        float fValue = val;
        // Unless manualOverride is set, the argument is replaced by a version-based default (1.5
        // or 4.0).
        if (!player.manualOverride) {
            if (PackageUtil.getVersionLevel(player.getApplicationContext()) > 3) {
                fValue = 1.5f;
            } else {
                fValue = 4.0f;
            }
        }
        // Upper tempo limit is capped at 6.0. A current tempo above the new limit is lowered to
        // it.
        if (fValue > 6.0f) {
            fValue = 6.0f;
        }
        player.fadeLevel = fValue;
        if (getTempo() > fValue) {
            setTempo(fValue);
        }
    }

    @Override
    public final void setBalanceValue(float val) throws RemoteException {
        float fValue = val;
        if (!player.manualOverride) {
            if (PackageUtil.getVersionLevel(player.getApplicationContext()) > 3) {
                fValue = 0.75f;
            } else {
                fValue = 0.25f;
            }
        }
        // Lower tempo limit is at least 0.25. A current tempo below it is raised to it.
        if (fValue < 0.25f) {
            fValue = 0.25f;
        }
        player.balance = fValue;
        if (getTempo() < fValue) {
            setTempo(fValue);
        }
    }

    @Override
    public final void setReplayGainValue(float val) throws RemoteException {
        float fValue = val;
        if (!player.manualOverride) {
            if (PackageUtil.getVersionLevel(player.getApplicationContext()) > 3) {
                fValue = 1.0f;
            } else {
                fValue = 6.0f;
            }
        }
        // Upper pitch limit is capped at 24 semitones. A current pitch above it is lowered.
        if (fValue > 24.0f) {
            fValue = 24.0f;
        }
        player.replayGain = fValue;
        if (getPitchSemiTones() > fValue) {
            setPitchSemiTones(fValue);
        }
    }

    @Override
    public final void setSpeedValue(float val) throws RemoteException {
        float fValue = val;
        if (!player.manualOverride) {
            if (PackageUtil.getVersionLevel(player.getApplicationContext()) > 3) {
                fValue = -1.0f;
            } else {
                fValue = -6.0f;
            }
        }
        // Lower pitch limit is at least -24 semitones. A current pitch below it is raised.
        if (fValue < -24.0f) {
            fValue = -24.0f;
        }
        player.speed = fValue;
        if (getPitchSemiTones() < fValue) {
            setPitchSemiTones(fValue);
        }
    }

    @Override
    public final void setPauseOnNoisy(boolean pref) {
        player.pauseOnNoisy = pref;
        Log.i("AudioPlayer", String.format(Locale.US, "pauseOnBecomingNoisy : %s", String.valueOf(pref)));
    }

    @Override
    public final void setResumeOnPlug(boolean pref) {
        player.resumeOnPlug = pref;
        Log.i("AudioPlayer", String.format(Locale.US, "resumeOnHeadsetPlug : %s", String.valueOf(pref)));
    }

    @Override
    public final void setResumeAfterCall(boolean pref) {
        player.resumeAfterCall = pref;
        Log.i("AudioPlayer", String.format(Locale.US, "resumeAfterPhoneCall : %s", String.valueOf(pref)));
    }

    @Override
    public final void setSleepTimer(int time) {
        // An existing timer is always cancelled and the times zeroed; time <= 0 only cancels.
        if (player.sleepTimer != null) {
            player.sleepTimer.cancel();
            player.sleepTimer = null;
            player.sleepStart = 0;
            player.sleepEnd = 0;
        }
        if (time > 0) {
            // minutes to milliseconds
            long thisTime = time * 60 * 1000;
            // Example: 30 minutes → 1,800,000 ms, so sleepEnd = sleepStart + 1,800,000.
            player.sleepStart = System.currentTimeMillis();
            player.sleepEnd = player.sleepStart + thisTime;
            player.sleepTimer = new Timer();
            player.sleepTimer.schedule(new ResetTimerTask(this), thisTime);
        }
    }

    @Override
    public final long getStartOffset() {
        return player.sleepStart;
    }

    @Override
    public final long getEndOffset() {
        return player.sleepEnd;
    }

    @Override
    public final void setScrobbler(String pref) {
        // "1" and "2" each enable one scrobbler; any other value, null included, disables both.
        if ("1".equals(pref)) {
            player.mSimpleLastfmScrobbler.setSimpleLastfmEnabled(true);
            player.mSimpleLastfmScrobbler.setScrobbleDroidEnabled(false);
            Log.i("AudioPlayer", "Scrobbler : Simple Last.fm");
        } else if ("2".equals(pref)) {
            player.mSimpleLastfmScrobbler.setSimpleLastfmEnabled(false);
            player.mSimpleLastfmScrobbler.setScrobbleDroidEnabled(true);
            Log.i("AudioPlayer", "Scrobbler : Scrobble Droid");
        } else {
            player.mSimpleLastfmScrobbler.setSimpleLastfmEnabled(false);
            player.mSimpleLastfmScrobbler.setScrobbleDroidEnabled(false);
            Log.i("AudioPlayer", "Scrobbler : None");
        }
    }

    @Override
    public final void fastForwardSkip() {
        player.fastForwardSkip();
    }

    @Override
    public final void rewindSkip() {
        player.rewindSkip();
    }

    @Override
    public final void seekToRange(int minutes, int seconds, long timeout) {
        player.seekTo(minutes, seconds, timeout);
    }

    @Override
    public final void setTrimEnabled(boolean state) {
        player.setTrimEnabled(state);
        player.trimEnabled = state;
    }

    @Override
    public final boolean removeTrack(String fileName) throws RemoteException {
        boolean result = false;
        int affected = 0;
        if (fileName == null) {
            affected = 0;
        } else if (fileName.isEmpty()) {
            affected = 0;
        } else {
            List<Integer> ids = new ArrayList<Integer>();
            if (fileName != null && !fileName.isEmpty()) {
                for (int ii = 0, len = player.history.size(); ii < len; ++ii) {
                    String entry = player.history.get(ii);
                    if (fileName.equals(player.stripEntryPath(entry))) {
                        ids.add(ii);
                    }
                }
            }

            affected = ids.size();
            if (affected > 0) {
                // Shuffle is switched off first so queue is rebuilt from history in original
                // order, then switched back on so the rebuilt queue is reshuffled.
                boolean reset = isShuffleOn();
                if (reset) {
                    setShuffleMode(false);
                }
                // remove from the highest index down so earlier removals don't shift later ones
                for (int ii = affected - 1; ii >= 0; --ii) {
                    int id = ids.get(ii);
                    if (id <= player.currentIndex) {
                        player.currentIndex -= 1;
                    }
                    player.history.remove(id);
                }

                // queueBase stays 1-based, one past the adjusted currentIndex, matching the
                // renumbered entries below.
                player.queueBase = player.currentIndex + 1;
                player.queue.clear();
                // Entries are renumbered from 1 so the "<number>:<path>" prefix matches the new
                // positions; history is then copied from the rebuilt queue.
                for (int ii = 0, len = player.history.size(); ii < len; ++ii) {
                    String entry = String.format(Locale.US, "%s:%s",
                            player.queue.size() + 1, player.stripEntryPath(player.history.get(ii)));
                    player.queue.add(entry);
                }

                player.history.clear();
                player.history = null;
                player.history = Collections.synchronizedList(new ArrayList<String>(player.queue));

                if (reset) {
                    setShuffleMode(true);
                }
            }
        }

        // Moves on only when the removed file was the one loaded.
        if (affected > 0 && fileName.equals(player.currentFile)) {
            playNextTrack();
        }

        // With nothing left, the engine is closed and all track metadata blanked, so getters don't
        // report the removed track.
        if (player.queue.size() == 0) {
            player.engine.close();
            player.title = "";
            player.fileName = "";
            player.artist = "";
            player.trackLengthMs = 0;
            player.album = "";
            player.genre = "";
            player.albumArtPath = null;
            player.year = "";
            player.trackNumber = "";
            stopPlayer();
        }

        // The database row and the file are removed whether or not the file was queued. The result
        // is true only when the file existed and File.delete succeeded.
        int cursorUpdated = MediaLibrary.deleteDataFromDatabase(player.getApplicationContext(), fileName);
        Log.i("AudioPlayer", String.format(Locale.US, "MediaStoreDao.deleteDataFromDatabase() : %d", cursorUpdated));
        File deleteFile = new File(fileName);
        if (deleteFile.isFile()) {
            result = deleteFile.delete();
        }

        return result;
    }

    @Override
    public final void setWakeLock(int type) throws RemoteException {
        player.wakeLockType = type;
        // Unknown types are stored too, only not logged.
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
        // The new type is applied at once only while playing.
        if (isOpen()) {
            player.updateWakeLock();
        }
    }

    @Override
    public final void setRepeatMode(boolean toggleMuteApp, boolean toggleReverb) {
        player.applyRepeatMode(toggleMuteApp, toggleReverb);
    }

    @Override
    public final void clearQueue() throws RemoteException {
        // Saves at the engine position with reset set, so the progress listener also hears about
        // it.
        player.engine.refresh();
        setSaveEnabled(player.engine.getCurrentPosition(), true);
    }

    @Override
    public final void setLooping(boolean loop) throws RemoteException {
        // Sets both tempo limits, wide or normal.
        if (loop) {
            setFadeLevelValue(PlayerActivity.maxTempoWide);
            setBalanceValue(PlayerActivity.minTempoWide);
        } else {
            setFadeLevelValue(PlayerActivity.maxTempo);
            setBalanceValue(PlayerActivity.minTempo);
        }
    }

    @Override
    public final void setTrimMode(boolean trim) throws RemoteException {
        // Sets both pitch limits, wide or normal.
        if (trim) {
            setReplayGainValue(PlayerActivity.maxPitchWide);
            setSpeedValue(PlayerActivity.minPitchWide);
        } else {
            setReplayGainValue(PlayerActivity.maxPitch);
            setSpeedValue(PlayerActivity.minPitch);
        }
    }

    @Override
    public final void setSeekMode(boolean seekArtist) {
        // Before tracking is turned on, it waits up to 1 s for the worker thread.
        if (true == seekArtist) {
            stopAt(1000L);
        }
        player.trackingEnabled = seekArtist;
    }

    @Override
    public final void setSaveEnabled(int progressPos, boolean reset) {
        // No-op unless trackingEnabled; with no source name only the listener step can run.
        if (player.trackingEnabled) {
            if (player.sourceName != null) {
                // One record per (sourceType, sourceName): a positive id updates it, otherwise a
                // new one is inserted.
                int id = player.historyStore.findId(player.sourceType, player.sourceName);

                HistoryEntry record = new HistoryEntry();
                record.id = id;
                record.time = System.currentTimeMillis();
                record.type = player.sourceType;
                record.listName = player.sourceName;
                record.album = player.album;
                record.number = player.queueBase;
                record.fileName = player.currentFile;
                record.position = progressPos;
                if (id > 0) {
                    player.historyStore.update(record);
                } else {
                    player.historyStore.insert(record);
                }

                Log.i("AudioPlayer.history",
                        String.format(Locale.US, "saved : %s (%d), #%d",
                                TimeFormatUtil.formatDuration(progressPos, progressPos),
                                progressPos, player.queueBase));
            }

            if (reset && player.progressListener != null) {
                player.progressListener.onProgressSaved(player.currentFile, progressPos);
            }
        }
    }

    @Override
    public final void stopAt(long timeMS) {
        if (player.workerThread != null
                && player.workerThread.isAlive()) {
            try {
                // Waits at most timeMS; an interrupt is printed and swallowed, not passed on.
                player.workerThread.join(timeMS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void showMessage(String msg) {
        player.showMessage(msg);
    }

    @Override
    public final void setFastSkipSeconds(int seconds) {
        // Seconds to milliseconds, for example 10 → 10,000.
        player.fastSkipMs = seconds * 1000;
        Log.i("AudioPlayer", String.format(Locale.US, "setFastSkipSeconds : %d", seconds));
    }

    @Override
    public final void setRewindOnPauseSeconds(int seconds) {
        player.rewindOnPauseMs = seconds * 1000;
        Log.i("AudioPlayer", String.format(Locale.US, "setRewindOnPauseSeconds : %d", seconds));
    }

    @Override
    public final void setIgnoreAudioFocus(boolean ignore) {
        player.ignoreAudioFocus = ignore;
        Log.i("AudioPlayer", String.format(Locale.US, "ignoreAudioFocus : %s", String.valueOf(ignore)));
    }

}
