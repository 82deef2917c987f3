/*
 * Declares the calls a client makes on the playback service over a binder. A client registers a
 * callback to hear from the service, opens a file by its spec, and then drives playback: start,
 * pause, stop, seek and reset. It can also query position, duration and state, change tempo, pitch
 * and mode, set volume and buffer size, and control the equalizer, bass boost and reverb effects.
 * Every method declares RemoteException, so each call site must handle a failed binder
 * transaction. Transaction codes follow declaration order, so inserting or reordering a method
 * here shifts the codes that both the proxy and the stub rely on.
 */
package com.beldazo.android.player_jb.service;

/**
 * Binder interface to the playback engine service (AudioPlaybackService, implemented by
 * PlaybackServiceBinder). Transaction codes 1..38 follow the declaration order below.
 */
public interface IAudioPlaybackService extends android.os.IInterface
{
    void registerCallback( IAudioPlaybackServiceCallback cb ) throws android.os.RemoteException;

    void unregisterCallback( IAudioPlaybackServiceCallback cb ) throws android.os.RemoteException;

    int open( String fileSpec ) throws android.os.RemoteException;

    void warmUp() throws android.os.RemoteException;

    void startPlayback() throws android.os.RemoteException;

    // Stops playback and keeps the position.
    void pause() throws android.os.RemoteException;

    // Stops playback and returns to position 0.
    void stop() throws android.os.RemoteException;

    void seekTo( int msecs ) throws android.os.RemoteException;

    void reset() throws android.os.RemoteException;

    int getPosition() throws android.os.RemoteException;

    int getDuration() throws android.os.RemoteException;

    boolean isPlaying() throws android.os.RemoteException;

    void setTempo( float tempo ) throws android.os.RemoteException;

    /**
     * Pitch is a float count of semitones, so both fractional and negative shifts fit the
     * signature.
     */
    void setPitchSemiTones( float pitch ) throws android.os.RemoteException;

    /**
     * setSpeechMode and setMusicMode take no argument, so switching between the two modes needs
     * two calls; setMonoMode instead takes a boolean.
     */
    void setSpeechMode() throws android.os.RemoteException;

    void setMusicMode() throws android.os.RemoteException;

    void setMonoMode( boolean isEnabled ) throws android.os.RemoteException;

    long getSampleRate() throws android.os.RemoteException;

    int getChannels() throws android.os.RemoteException;

    void setSessionId( int sessionId ) throws android.os.RemoteException;

    int getSessionId() throws android.os.RemoteException;

    /**
     * setVolume takes separate left and right gains and returns an int, unlike the void effect
     * setters.
     */
    int setVolume( float left, float right ) throws android.os.RemoteException;

    int setBufferMultiplier( int multiplier ) throws android.os.RemoteException;

    int getBufferMultiplier() throws android.os.RemoteException;

    boolean isEqualizerEnabled() throws android.os.RemoteException;

    void setEqualizerEnabled( boolean isEnabled ) throws android.os.RemoteException;

    int getEqualizerBandLevel( int band ) throws android.os.RemoteException;

    void setEqualizerBandLevel( int band, int level ) throws android.os.RemoteException;

    boolean isBassBoostEnabled() throws android.os.RemoteException;

    void setBassBoostEnabled( boolean isEnabled ) throws android.os.RemoteException;

    int getBassBoostStrength() throws android.os.RemoteException;

    void setBassBoostStrength( int strength ) throws android.os.RemoteException;

    boolean isReverbEnabled() throws android.os.RemoteException;

    void setReverbEnabled( boolean isEnabled ) throws android.os.RemoteException;

    int getReverbPreset() throws android.os.RemoteException;

    void setReverbPreset( int preset ) throws android.os.RemoteException;

    boolean isRunning() throws android.os.RemoteException;

    long getDaysSinceInstall() throws android.os.RemoteException;
}
