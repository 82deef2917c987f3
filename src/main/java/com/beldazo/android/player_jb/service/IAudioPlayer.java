/*
 * Declares the remote interface of the player as a binder IInterface: queries for position,
 * format, tags, queue and effect state, and commands for opening files, transport, volume, tempo,
 * pitch and effects. Every method declares RemoteException, so each call can fail when the process
 * on the other side of the binder has died, and callers must catch it. Arguments and results are
 * primitives, Strings, a byte array and a callback interface, the kinds of values a binder
 * transaction can carry.
 */
package com.beldazo.android.player_jb.service;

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

    /**
     * The only set method here that returns a value: an int result, with separate float gains for
     * the left and right channels.
     */
    int setVolume( float left_gain, float right_gain ) throws android.os.RemoteException;

    /**
     * Both open methods return an int result and take a file name and an action string;
     * openWithOffset adds an int start position between them.
     */
    int openWithOffset(String filename, int start_msec, String action) throws android.os.RemoteException;

    int openFile(String filename, String action) throws android.os.RemoteException;

    void setReplayGain(float gain) throws android.os.RemoteException;

    /**
     * There are two seek entry points: seekTo takes an int position and seekToMs a long, so
     * positions past Integer.MAX_VALUE can only go through seekToMs.
     */
    void seekTo(int posMsec) throws android.os.RemoteException;

    void setEqualizerBandLevel(int band, int value) throws android.os.RemoteException;

    /**
     * Takes a start and an end as ints and a loop value as a long.
     */
    void setLoopRange(int dwStartMsec, int dwEndMsec, long dwLoop) throws android.os.RemoteException;

    void setTagValue(int tagId, String tagValue) throws android.os.RemoteException;

    void setEffectFlag(int id, boolean enable) throws android.os.RemoteException;

    void seekToMs(long msec) throws android.os.RemoteException;

    /**
     * Callbacks are IAudioPlayerCallback binder objects; a client that registers one should pass
     * the same object to unregisterCallback to remove it.
     */
    void registerCallback(IAudioPlayerCallback callback) throws android.os.RemoteException;

    void setDataSource(String act) throws android.os.RemoteException;

    void setMonoMode(boolean enable) throws android.os.RemoteException;

    void setRepeatMode(boolean on, boolean one) throws android.os.RemoteException;

    boolean isPaused() throws android.os.RemoteException;

    void clearState() throws android.os.RemoteException;

    String getTitle() throws android.os.RemoteException;

    String getArtist() throws android.os.RemoteException;

    String getAlbum() throws android.os.RemoteException;

    /**
     * The byte array comes back through the binder, whose transaction buffer is limited; a result
     * too large fails with TransactionTooLargeException, which is a subclass of RemoteException.
     */
    byte[] getAlbumArt() throws android.os.RemoteException;

    String getGenre() throws android.os.RemoteException;

    String getComposer() throws android.os.RemoteException;

    String getYear() throws android.os.RemoteException;

    boolean isReady() throws android.os.RemoteException;

    boolean isOpen() throws android.os.RemoteException;

    boolean isEqualizerEnabled() throws android.os.RemoteException;

    /**
     * Tempo, pitch, speed, balance, fade and gain values travel as floats, and getMinTempo and
     * getMaxTempo also return floats.
     */
    float getTempo() throws android.os.RemoteException;

    float getPitchSemiTones() throws android.os.RemoteException;

    float getLeftVolume() throws android.os.RemoteException;

    float getRightVolume() throws android.os.RemoteException;

    int getSessionId() throws android.os.RemoteException;

    int getMaxVolume() throws android.os.RemoteException;

    boolean isShuffle() throws android.os.RemoteException;

    void prepareNext() throws android.os.RemoteException;

    int getLevelInRange(int id, int length) throws android.os.RemoteException;

    int findIndex(String value) throws android.os.RemoteException;

    int compareTags(String tagA, String tagB) throws android.os.RemoteException;

    void setTempo(float value) throws android.os.RemoteException;

    void setPlayMode(int mode) throws android.os.RemoteException;

    void unregisterCallback(IAudioPlayerCallback callback) throws android.os.RemoteException;

    void setReverbEnabled(boolean enabled) throws android.os.RemoteException;

    int queryIndex(String key, String id) throws android.os.RemoteException;

    String getMetadata(String key) throws android.os.RemoteException;

    void setFadeLevel(float value) throws android.os.RemoteException;

    void setShuffle(boolean enable) throws android.os.RemoteException;

    int getBufferMultiplier() throws android.os.RemoteException;

    /**
     * Key-based String queries such as getMetadata, getProperty and getTagValue take a String key;
     * a String result carried by a binder call may be null.
     */
    String getProperty(String key) throws android.os.RemoteException;

    void setSpeed(float value) throws android.os.RemoteException;

    void setRepeat(boolean value) throws android.os.RemoteException;

    boolean isBandEnabled(int id) throws android.os.RemoteException;

    int getSampleRate() throws android.os.RemoteException;

    void setBalance(float value) throws android.os.RemoteException;

    boolean isEffectActive(int id) throws android.os.RemoteException;

    int getLevelAt(int id) throws android.os.RemoteException;

    void setPitchSemiTones(float value) throws android.os.RemoteException;

    void setPlaylistName(String name) throws android.os.RemoteException;

    void setEqualizerEnabled(boolean enable) throws android.os.RemoteException;

    int getBandFrequency(int range) throws android.os.RemoteException;

    void setMute(boolean enable) throws android.os.RemoteException;

    boolean hasTag(String tag) throws android.os.RemoteException;

    void setTitle(String title) throws android.os.RemoteException;

    void setBassBoostEnabled(boolean enabled) throws android.os.RemoteException;

    void setLooping(boolean enable) throws android.os.RemoteException;

    void setAutoPlay(boolean enable) throws android.os.RemoteException;

    void setFadeEnabled(boolean enable) throws android.os.RemoteException;

    void setQueueIndex(int index) throws android.os.RemoteException;

    float getMinTempo() throws android.os.RemoteException;

    float getMaxTempo() throws android.os.RemoteException;

    void skipSilence() throws android.os.RemoteException;

    void resumeStream() throws android.os.RemoteException;

    void endSession() throws android.os.RemoteException;

    void reloadSettings() throws android.os.RemoteException;

    void pausePlayer() throws android.os.RemoteException;

    void startPlayer() throws android.os.RemoteException;

    void stopFastForward() throws android.os.RemoteException;

    void prevTrack() throws android.os.RemoteException;

    void setLoopCount(int count) throws android.os.RemoteException;

    void clearHistory() throws android.os.RemoteException;

    int getStateCode() throws android.os.RemoteException;

    int getQueueSize() throws android.os.RemoteException;

    void resetPlayer() throws android.os.RemoteException;

    void closeStream() throws android.os.RemoteException;

    void rewindStep() throws android.os.RemoteException;

    void flushBuffers() throws android.os.RemoteException;

    boolean isBufferFull() throws android.os.RemoteException;

    /**
     * File length and the start and end offset getters return long, while setEndOffset takes an
     * int.
     */
    long getFileLength() throws android.os.RemoteException;

    int getOutputRate() throws android.os.RemoteException;

    boolean isRepeat() throws android.os.RemoteException;

    boolean isMuted() throws android.os.RemoteException;

    String getTagName(int index) throws android.os.RemoteException;

    int getRemainingLoops() throws android.os.RemoteException;

    void setSkipCount(int count) throws android.os.RemoteException;

    String getTrackNumber() throws android.os.RemoteException;

    String getDiscNumber() throws android.os.RemoteException;

    String getEffectName(int index) throws android.os.RemoteException;

    int getOffsetAt(int index) throws android.os.RemoteException;

    int indexOfEntry(String key, String value) throws android.os.RemoteException;

    String getTagValue(String key) throws android.os.RemoteException;

    int getIndexAt(int index) throws android.os.RemoteException;

    void playNext() throws android.os.RemoteException;

    boolean isSeekable() throws android.os.RemoteException;

    void setEndOffset(int offset) throws android.os.RemoteException;

    long getStartOffset() throws android.os.RemoteException;

    long getEndOffset() throws android.os.RemoteException;

    void fastForward() throws android.os.RemoteException;

    void rewind() throws android.os.RemoteException;

    void setTrimEnabled(boolean enabled) throws android.os.RemoteException;

    void setMarker(int marker) throws android.os.RemoteException;

    void setMixEnabled(boolean enabled) throws android.os.RemoteException;

    void setSpeedEnabled(boolean enabled) throws android.os.RemoteException;

    void setTimeOffset(int offset) throws android.os.RemoteException;

    void setFrameSize(int size) throws android.os.RemoteException;
}
