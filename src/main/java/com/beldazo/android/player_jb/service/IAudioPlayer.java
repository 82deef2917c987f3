package com.beldazo.android.player_jb.service;

/**
 * Binder interface to the player. Every method crosses a process boundary and can throw
 * RemoteException when the service process is gone. Callers must handle that on each call, not
 * once per session.
 */
public interface IAudioPlayer extends android.os.IInterface
{
    int getQueueIndex() throws android.os.RemoteException;

    int getPlaylistSize() throws android.os.RemoteException;

    int getBassBoostStrength() throws android.os.RemoteException;

    int getReverbPreset() throws android.os.RemoteException;

    int getEqualizerBandCount() throws android.os.RemoteException;

    void skipToNext() throws android.os.RemoteException;

    void clearQueue() throws android.os.RemoteException;

    boolean isLooping() throws android.os.RemoteException;

    boolean isBassBoostEnabled() throws android.os.RemoteException;

    int getChannels() throws android.os.RemoteException;

    int getAudioFormat() throws android.os.RemoteException;

    int getState() throws android.os.RemoteException;

    int getPosition() throws android.os.RemoteException;

    boolean hasNext() throws android.os.RemoteException;

    int getDuration() throws android.os.RemoteException;

    boolean isReverbEnabled() throws android.os.RemoteException;

    boolean isPlaying() throws android.os.RemoteException;

    int getErrorCode() throws android.os.RemoteException;

    float getReplayGain() throws android.os.RemoteException;

    float getSpeed() throws android.os.RemoteException;

    float getBalance() throws android.os.RemoteException;

    float getFadeLevel() throws android.os.RemoteException;

    int getRepeatCount() throws android.os.RemoteException;

    void stopPlayer() throws android.os.RemoteException;

    String getPlaylistName() throws android.os.RemoteException;

    String getCurrentPath() throws android.os.RemoteException;

    int setVolume( float left_gain, float right_gain ) throws android.os.RemoteException;

    int openWithOffset(String filename, int start_msec, String action) throws android.os.RemoteException;

    int openFile(String filename, String action) throws android.os.RemoteException;

    void setReplayGain(float gain) throws android.os.RemoteException;

    void seekTo(int posMsec) throws android.os.RemoteException;

    void setEqualizerBandLevel(int band, int value) throws android.os.RemoteException;

    void setLoopRange(int dwStartMsec, int dwEndMsec, long dwLoop) throws android.os.RemoteException;

    void setTagValue(int tagId, String tagValue) throws android.os.RemoteException;

    void setEffectFlag(int id, boolean enable) throws android.os.RemoteException;

    void seekToMs(long msec) throws android.os.RemoteException;

    void registerCallback(IAudioPlayerCallback callback) throws android.os.RemoteException;

    void setDataSource(String act) throws android.os.RemoteException;

    void setMonoMode(boolean enable) throws android.os.RemoteException;

    void setRepeatMode(boolean on, boolean one) throws android.os.RemoteException;

    boolean isPaused() throws android.os.RemoteException;

    void clearState() throws android.os.RemoteException;

    String getTitle() throws android.os.RemoteException;

    String getArtist() throws android.os.RemoteException;

    String getAlbum() throws android.os.RemoteException;

    byte[] getAlbumArt() throws android.os.RemoteException;

    String getGenre() throws android.os.RemoteException;

    String getComposer() throws android.os.RemoteException;

    String getMimeType() throws android.os.RemoteException;

    String getYear() throws android.os.RemoteException;

    boolean isReady() throws android.os.RemoteException;

    boolean isOpen() throws android.os.RemoteException;

    boolean isMonoMode() throws android.os.RemoteException;

    boolean isEqualizerEnabled() throws android.os.RemoteException;

    float getTempo() throws android.os.RemoteException;

    float getPitchSemiTones() throws android.os.RemoteException;

    float getLeftVolume() throws android.os.RemoteException;

    float getRightVolume() throws android.os.RemoteException;

    int getSessionId() throws android.os.RemoteException;

    String getDisplayName() throws android.os.RemoteException;

    int getMaxVolume() throws android.os.RemoteException;

    boolean isShuffle() throws android.os.RemoteException;

    void prepareNext() throws android.os.RemoteException;

    boolean isMute() throws android.os.RemoteException;

    long getTotalBytes() throws android.os.RemoteException;

    long getLoopStart() throws android.os.RemoteException;

    void switchPlayer() throws android.os.RemoteException;

    void start() throws android.os.RemoteException;

    int getLevelInRange(int id, int length) throws android.os.RemoteException;

    int findIndex(String value) throws android.os.RemoteException;

    int compareTags(String tagA, String tagB) throws android.os.RemoteException;

    void play() throws android.os.RemoteException;

    void setTempo(float value) throws android.os.RemoteException;

    void setPlayMode(int mode) throws android.os.RemoteException;

    void unregisterCallback(IAudioPlayerCallback callback) throws android.os.RemoteException;

    void setReverbEnabled(boolean enabled) throws android.os.RemoteException;

    int queryIndex(String key, String id) throws android.os.RemoteException;

    String getMetadata(String key) throws android.os.RemoteException;

    void pause() throws android.os.RemoteException;

    void setFadeLevel(float value) throws android.os.RemoteException;

    void setBufferMultiplier(int value) throws android.os.RemoteException;

    void setShuffle(boolean enable) throws android.os.RemoteException;

    int getBufferMultiplier() throws android.os.RemoteException;

    int insertTrack(String path, String title) throws android.os.RemoteException;

    String getProperty(String key) throws android.os.RemoteException;

    void setSpeed(float value) throws android.os.RemoteException;

    void setRepeat(boolean value) throws android.os.RemoteException;

    boolean isBandEnabled(int id) throws android.os.RemoteException;

    int getSampleRate() throws android.os.RemoteException;

    String readTag(String key) throws android.os.RemoteException;

    void setBalance(float value) throws android.os.RemoteException;

    void setReplayGainEnabled(boolean enable) throws android.os.RemoteException;

    boolean isEffectActive(int id) throws android.os.RemoteException;

    int getLevelAt(int id) throws android.os.RemoteException;

    void setPitchSemiTones(float value) throws android.os.RemoteException;

    void setPlaylistName(String name) throws android.os.RemoteException;

    void setEqualizerEnabled(boolean enable) throws android.os.RemoteException;

    boolean isSeeking() throws android.os.RemoteException;

    int getBandFrequency(int range) throws android.os.RemoteException;

    void stop() throws android.os.RemoteException;

    void setMute(boolean enable) throws android.os.RemoteException;

    boolean hasTag(String tag) throws android.os.RemoteException;

    String getBandName(int band) throws android.os.RemoteException;

    void resume() throws android.os.RemoteException;

    void setTitle(String title) throws android.os.RemoteException;

    void setBassBoostEnabled(boolean enabled) throws android.os.RemoteException;

    void restart() throws android.os.RemoteException;

    void setBassBoostStrength(int strength) throws android.os.RemoteException;

    void setLooping(boolean enable) throws android.os.RemoteException;

    void skipToPrevious() throws android.os.RemoteException;

    void setReverbPreset(int preset) throws android.os.RemoteException;

    void setSpeechMode(boolean enable) throws android.os.RemoteException;

    String getPresetName(int preset) throws android.os.RemoteException;

    void applySettings() throws android.os.RemoteException;

    void setAutoPlay(boolean enable) throws android.os.RemoteException;

    int getMinBufferSize() throws android.os.RemoteException;

    int getBandLevel(int band) throws android.os.RemoteException;

    void setFadeEnabled(boolean enable) throws android.os.RemoteException;

    int getBufferSize() throws android.os.RemoteException;

    int getBandForFrequency(int frequency) throws android.os.RemoteException;

    void setGaplessEnabled(boolean enable) throws android.os.RemoteException;

    void release() throws android.os.RemoteException;

    void setSessionId(int id) throws android.os.RemoteException;

    void reset() throws android.os.RemoteException;

    void setQueueIndex(int index) throws android.os.RemoteException;

    void setRepeatCount(int count) throws android.os.RemoteException;

    boolean isSpeechMode() throws android.os.RemoteException;

    long getLoopEnd() throws android.os.RemoteException;

    void removeFromQueue(int index) throws android.os.RemoteException;

    int getEqualizerPreset() throws android.os.RemoteException;

    void saveSettings() throws android.os.RemoteException;

    void loadSettings() throws android.os.RemoteException;

    void clearLoop() throws android.os.RemoteException;

    void markLoopStart() throws android.os.RemoteException;

    void markLoopEnd() throws android.os.RemoteException;

    int getTrackCount() throws android.os.RemoteException;

    float getMinTempo() throws android.os.RemoteException;

    float getMaxTempo() throws android.os.RemoteException;
}
