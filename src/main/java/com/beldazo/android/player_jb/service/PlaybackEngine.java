/*
 * Decodes an audio file with MediaDecoder and plays the PCM through an AudioTrack fed from a
 * worker thread. Tempo and pitch are set through native methods, and Equalizer, BassBoost and
 * PresetReverb effects are bound to an audio session. The expected order is open, which resets
 * everything and starts a decoder, then startPlayback, which starts a PlaybackLoop thread given
 * this engine; pause, stop and reset join that thread and release the track. Tempo, pitch and mode
 * changes made while the thread is alive are only recorded in pendingFlags and applied later by
 * applyPendingSettings. The static helpers take an engine as an argument and report through its
 * listener.
 */
package com.beldazo.android.player_jb.service;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

public class PlaybackEngine
{
    static {
        // Runs once when the class is initialised; if either library cannot be found, loadLibrary
        // throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary( "soundtouch" );
        System.loadLibrary( "sqr5audio" );
    }

    public PlaybackEngine()
    {
        // Field initialisers have already run, so the 1.0f defaults are replaced here by the
        // platform maximum from AudioTrack, and sessionId already holds its initial value for the
        // lines below.
        this.leftVolume  = AudioTrack.getMaxVolume();
        this.rightVolume = AudioTrack.getMaxVolume();

        this.effectController = new AudioEffectApplier();

        // Below API 21 the reverb shares the playback session. From 21 on it uses session 0, the
        // output mix, and is fed as an aux effect by applyReverbSend, which only acts when
        // reverbSessionId is 0.
        if( Build.VERSION.SDK_INT < 21 ) {
            this.reverbSessionId = this.sessionId;
        }
        else {
            this.reverbSessionId = 0;
        }

        // The effects are only built here when the query track exists; otherwise createAudioTrack
        // builds them once a playback track is made. A failure partway leaves the remaining effect
        // fields null, and release checks each one for null.
        this.queryTrack = AudioEffectQuery.createAudioTrack( this.sessionId );
        if( null != this.queryTrack ) {
            try {
                this.equalizer   = new Equalizer(    Integer.MAX_VALUE, this.sessionId );
                this.bassBoost   = new BassBoost(    Integer.MAX_VALUE, this.sessionId );
                this.presetReverb = new PresetReverb( Integer.MAX_VALUE, this.reverbSessionId );
            }
            catch( IllegalStateException eb ) {
                eb.printStackTrace();
            } catch( IllegalArgumentException eb ) {
                eb.printStackTrace();
            } catch( UnsupportedOperationException eb ) {
                eb.printStackTrace();
            }
            catch( RuntimeException eb ) {
                eb.printStackTrace();
            }
        }

        Log.i( "PlaybackEngine", "PlaybackEngine()" );
    }


    public final void setPlaybackListener( IPlaybackEngineListener listener )
    {
        this.listener = listener;
    }

    /**
     * reset stops playback and frees the decoder before the effects and query track are freed.
     * After this, a later track creation rebuilds the effects, because createAudioTrack fills any
     * null effect field.
     */
    public final void release( )
    {
        this.reset();

        if( null != this.equalizer )
        {
            this.equalizer.release();
            this.equalizer = null;
        }

        if( null != this.bassBoost )
        {
            this.bassBoost.release();
            this.bassBoost = null;
        }

        if( null != this.presetReverb )
        {
            this.presetReverb.release();
            this.presetReverb = null;
        }

        if( null != this.queryTrack )
        {
            this.queryTrack.release();
            this.queryTrack = null;
        }

        Log.i( "PlaybackEngine", "onDestroy()" );
    }

    /**
     * Returns 0 on success, -1 for a null path, and otherwise MediaDecoder.getDecoderState() after
     * both decoder attempts fail. reset runs first, so a failed open leaves the engine empty with
     * noSource set.
     */
    public final int open( String path )
    {
        int result = 0;

        this.reset();

        this.path = path;

        if( null == this.path ) {
            result = -1;
        }
        else
        {
            this.decoder = PlaybackEngine.openDecoder( this.path );
            if( null != this.decoder )
            {
                MediaFormat format = this.decoder.getTrackFormat();

                // The byte estimate and duration come from the track format, not from the decoder
                // output. totalBytes later caps the track buffer in allocateTrack and must be
                // non-zero for createAudioTrack to build a track.
                this.totalBytes = MediaDecoder.estimateSize(       format );
                this.duration   = (int)MediaDecoder.getDurationMs( format );

                this.decoder.start();
                // noSource is cleared only here, so play, seek and pause calls do nothing until
                // an open succeeds.
                this.noSource = false;
            } else {
                result =  MediaDecoder.getDecoderState();
            }
        }

        return result;
    }

    public static void warmUp()
    {
    }

    public final void startPlayback()
    {
        // Ignored without a source or while the thread is alive. The stopPlaybackThread call still
        // joins a thread that has already finished and releases the track it left behind before a
        // new loop starts.
        if( this.noSource || this.isPlaying() ) {
            return;
        }

        this.stopPlaybackThread();

        this.playbackThread = new Thread( new PlaybackLoop( this ));
        this.playbackThread.start();
    }

    public final void pause()
    {
        if( this.noSource ) {
            return;
        }
        // The position is read first because stopping the thread releases the track and with it
        // the play head. seekTo then stores the position as a pending seek, so getPosition keeps
        // reporting it, and because nothing is playing any more the listener is told.
        int position = this.getPosition();
        this.stopPlaybackThread();
        this.seekTo( position );
    }

    public final void stop()
    {
        if( this.noSource ) {
            return;
        }
        this.stopPlaybackThread();
        this.seekTo( 0 );
    }

    /**
     * Only records the target: while playing nothing else happens here, and when stopped the
     * listener gets onSeekRequested. Until seekPending is cleared, getPosition returns the target.
     */
    public final void seekTo( int position )
    {
        if( this.noSource ) {
            return;
        }

        this.seekPending = true;
        this.seekTarget = position;

        if( false == this.isPlaying() && null != this.listener ) {
            this.listener.onSeekRequested( position );
        }
    }

    public final void setSpeechMode()
    {
        // While playing, the current position is saved in seekTarget and bit 0x100 is set for
        // applyPendingSettings; otherwise the native setting is applied at once. setMusicMode does
        // the same with bit 0x200.
        if( this.isPlaying() )
        {
            this.seekTarget    = this.getPosition();
            this.pendingFlags |= 0x100;
        }
        else {
            this.nf_setSpeechSetting();
        }
    }

    public final void setMusicMode()
    {
        if( true == this.isPlaying() )
        {
            this.seekTarget    = this.getPosition();
            this.pendingFlags |= 0x200;
        }
        else {
            this.nf_setMusicSetting();
        }
    }


    final void setMonoMode( boolean mono_mode ){ this.monoMode = mono_mode; }

    public final long getSampleRate( ){ return( this.sampleRate ); }
    public final int getChannels( ){ return( this.channels ); }

    /**
     * Effects and tracks already built keep the session they were made with; only tracks and
     * effects created later use a new id.
     */
    public final void setSessionId( int id ){ this.sessionId = id; }
    public final int getSessionId( ){ return( this.sessionId ); }

    /**
     * Always returns 0. The gains are stored and applied only to a current initialised track; with
     * no track the call only stores them.
     */
    public final int setVolume( float left, float right )
    {
        int result = 0;

        this.leftVolume  = left;
        this.rightVolume = right;
        this.applyVolume( left, right );

        return result;
    }


    /**
     * Returns null unless the format is mono or stereo with a known rate and size, and also when
     * the platform track fails to initialise. The gc call on failure frees memory before
     * allocateTrack tries another size. A good track also recreates any effect that releaseTrack
     * dropped.
     */
    final AudioTrack createAudioTrack( int bufferSizeInBytes )
    {
        AudioTrack audioTrack = null;
        if( (1 == this.channels || 2 == this.channels)
         && 0 != this.sampleRate && 0 != this.totalBytes ) {
            try {
                // audioFormat holds the channel mask and channelConfig the PCM encoding, as
                // configureFormat sets them, which matches this constructor's order of rate,
                // channel mask, then encoding.
                audioTrack = new AudioTrack( AudioManager.STREAM_MUSIC,
                                             (int)this.sampleRate,
                                             this.audioFormat,
                                             this.channelConfig,
                                             bufferSizeInBytes,
                                             AudioTrack.MODE_STREAM,
                                             this.sessionId );
            }
            catch( IllegalArgumentException eb )
            {
                eb.printStackTrace();
                audioTrack = null;
            }
        }

        // Recorded even when allocation fails, so it holds the last size tried.
        this.bufferSize = bufferSizeInBytes;
        Log.i( "PlaybackEngine", String.format( Locale.US,
             "audioBufferSize=%d, " +
             "minBufferSize=%d, " +
             "bufferSizeInBytes=%d",
              this.bufferMultiplier,
              this.minBufferSize,
              this.bufferSize ));

        if( null == audioTrack ) {
            System.gc();
            Log.e( "PlaybackEngine", "audioTrack_alloc failed. NULL!!" );
        }
        else
          if( AudioTrack.STATE_INITIALIZED != audioTrack.getState() )
          {
            System.gc();
            Log.e( "PlaybackEngine", "audioTrack_alloc failed. UNITIALIZED!!" );
            audioTrack = null;
          }
          else
          {
              try {
                  if( null == this.equalizer ) {
                      this.equalizer = new Equalizer(    Integer.MAX_VALUE, this.sessionId );
                  }
                  if( null == this.bassBoost ) {
                      this.bassBoost = new BassBoost(    Integer.MAX_VALUE, this.sessionId );
                  }

                  if( null == this.presetReverb ) {
                      this.presetReverb = new PresetReverb( Integer.MAX_VALUE, this.reverbSessionId );
                  }
              }
              catch( IllegalStateException eb ){ eb.printStackTrace(); }
              catch( IllegalArgumentException eb ){ eb.printStackTrace(); }
              catch( UnsupportedOperationException eb ) { eb.printStackTrace(); }
              catch( RuntimeException eb ) { eb.printStackTrace(); };
          }

        return audioTrack;
    }

    public final int getPosition( )
    {
        int position;
        // Returns 0 with no source, the seek target while a seek is pending, and otherwise
        // basePosition plus, while playing, the time derived from the play head.
        if( this.noSource )
        {
            position = 0;
        }
        else if( this.seekPending )
        {
            position = this.seekTarget;
        }
        else
        {
            if( this.isPlaying() ) {
                // Example: 44100 Hz gives 44.1 frames per ms, so 88200 frames at tempo 1.0 add
                // 2000 ms to basePosition. Tempo scales output frames back to source time.
                position = (int)((float)this.getPlayHeadPosition() * (float)this.tempo /
                                         ((float)this.sampleRate /1000)) + this.basePosition;
            }
            else {
                position = this.basePosition;
            }
        }
        return position;
    }

    public final int getDuration(){ return( this.duration ); }

    public final boolean isPlaying()
    {
        // A thread that has ended but not yet been joined counts as not playing.
        return null != this.playbackThread ? this.playbackThread.isAlive() : false;
    }

    public final void setTempo( float tempo )
    {
        // Tempos within 0.01 of 1 are snapped to exactly 1.0, so 1.005 becomes 1.0 while 0.99
        // itself is kept. The position is read before the tempo field changes, because getPosition
        // scales the play head by the tempo it was played at.
        if( 0.99f < tempo && tempo < 1.01f ) {
            tempo = 1.0f;
        }

        if( this.isPlaying() )
        {
            this.seekTarget     = this.getPosition();
            this.pendingFlags  |= 2;
        }
        else {
            this.nf_setTempo( tempo );
        }
        this.tempo = tempo;
    }

    public final void setPitchSemiTones( float pitch_semi_tones )
    {
        // Values within 0.01 of zero become 0, and while playing the change is deferred with bit
        // 0x80, as setTempo does with bit 2.
        if( -0.01f < pitch_semi_tones && pitch_semi_tones < 0.01f ) {
            pitch_semi_tones = 0;
        }
        if( this.isPlaying() )
        {
            this.seekTarget     = this.getPosition( );
            this.pendingFlags  |= 0x80;
        }
        else {
            this.nf_setPitchSemiTones( pitch_semi_tones );
        }
        this.pitchSemiTones = pitch_semi_tones;
    }

    final void releaseTrack()
    {
        // A playing track is paused before flush because AudioTrack.flush only takes effect on a
        // paused or stopped track.
        if( null != this.playTrack
         && AudioTrack.STATE_INITIALIZED == this.playTrack.getState() )
        {
            switch( this.playTrack.getPlayState() )
            {
                case AudioTrack.PLAYSTATE_PAUSED:  this.playTrack.flush();  break;
                case AudioTrack.PLAYSTATE_PLAYING:
                    {
                        this.playTrack.pause();
                        this.playTrack.flush();
                    }
                break;
                case AudioTrack.PLAYSTATE_STOPPED: break;
                default:                 break;
            }
        }

        // Without the query track holding the session, the effects live only as long as the
        // playback track, and createAudioTrack rebuilds them.
        if( null == this.queryTrack )
        {
            if( null != this.equalizer   ) { this.equalizer.release();   this.equalizer   = null; }
            if( null != this.bassBoost   ) { this.bassBoost.release();   this.bassBoost   = null; }
            if( null != this.presetReverb ) { this.presetReverb.release(); this.presetReverb = null; }
        }

        if( null != this.playTrack ) {
            this.playTrack.release( );
            this.playTrack = null;
        }
    }

    final void applyVolume( float left, float right )
    {
        if( null != this.playTrack
         && AudioTrack.STATE_INITIALIZED == this.playTrack.getState() )
        {
            try
            {
                this.playTrack.setStereoVolume( left, right );
            }
            catch( IllegalStateException eb ){
                eb.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 when there is no initialised track or the read throws; otherwise it is the frame
     * count played by the current track.
     */
    final private int getPlayHeadPosition()
    {

        int pos = 0;
        if( null != this.playTrack
         && AudioTrack.STATE_INITIALIZED == this.playTrack.getState() )
        {
            try {
                pos = this.playTrack.getPlaybackHeadPosition();
            }
            catch( IllegalStateException eb ){
                eb.printStackTrace();
            }
        }
        return pos;
    }

    public final void reset()
    {
        // Stops the thread, frees the decoder and zeroes the format, seek and pending state,
        // marking the engine empty. tempo, pitchSemiTones, monoMode, the volumes, bufferMultiplier
        // and the effects are not touched, so they carry over to the next open.
        this.stopPlaybackThread();

        if( null != this.decoder )
        {
            this.decoder.stop();
            this.decoder.release( );
            this.decoder = null;
        }

        this.path           = "";
        this.sampleRate      = 0;
        this.totalBytes      = 0;
        this.channels        = 0;
        this.audioFormat     = 0;
        this.channelConfig   = 0;
        this.duration       = 0;
        this.seekPending    = false;
        this.seekTarget     = 0;
        this.pendingFlags   = 0;
        this.basePosition   = 0;
        this.noSource       = true;

        System.gc();
    }

    private static MediaDecoder openDecoder( String path )
    {

        // Tries twice. After a failed try it frees the decoder, asks for gc and waits 100 ms,
        // which also happens after the second failure. Returns null when both tries fail.
        MediaDecoder decoder = null;
        for( int i = 0; i < 2 ; ++i )
        {
            decoder = new MediaDecoder();
            if( decoder.open( path ) ){
                break;
            }
            else {
                decoder.release( );
                decoder = null;
            }

            System.gc();

            try { Thread.sleep(100 ); }
            catch( InterruptedException eb ){ }
        }

        if( null == decoder ){
            Log.e( "PlaybackEngine", "decoder_open() fail!!" );
        }

        return decoder;
    }

    private void stopPlaybackThread()
    {
        // running is cleared before the join, and the join blocks the caller until the thread
        // ends. The track is released last, after the thread has stopped.
        this.running = false;
        if( null != this.playbackThread )
        {
            try
            {
                this.playbackThread.join();
            }
            catch( InterruptedException eb ) {
                eb.printStackTrace();
            }
        }
        this.playbackThread = null;

        this.releaseTrack();
    }

    private void startEffectThread()
    {
        // Starts SyncRunnable at most once per engine; the flag is never cleared, so disabling
        // effects does not stop it.
        if( false == this.effectsStarted ) {
            this.effectsStarted = true;
            (new Thread( new SyncRunnable( this ))).start( );
        }
    }

    public final int setBufferMultiplier( int val )
    {
        // Clamps to 1..8: 0 or -3 become 1, and 12 becomes 8. allocateTrack may lower the value
        // later when allocation fails.
        if( val <= 0 ){ val = 1; }
        this.bufferMultiplier = val > 8 ? 8 : val;
        return this.bufferMultiplier;
    }

    public final int getBufferMultiplier(){ return this.bufferMultiplier; }

    public final boolean isEqualizerEnabled()
    {
        return this.effectController.isEqualizerEnabled();
    }

    public final void setEqualizerEnabled( boolean enable )
    {
        // Enabling any effect starts the effect thread first. The effect object is passed as it
        // stands and may be null if its creation failed.
        if( enable )
        {
            this.startEffectThread();
        }
        this.effectController.setEqualizerEnabled( this.equalizer, enable );
    }

    public final int getEqualizerBandLevel( int range ){
        return this.effectController.getBandLevel( range );
    }

    public final void setEqualizerBandLevel( int band, int level )
    {
        this.effectController.setBandLevel( this.equalizer, band, level );
    }

    public final boolean isBassBoostEnabled()
    {
        return this.effectController.isBassBoostEnabled();
    }

    public final void setBassBoostEnabled( boolean enable )
    {
        if( enable )
        {
            this.startEffectThread();
        }
        this.effectController.setBassBoostEnabled( this.bassBoost, enable );
    }

    public final int getBassBoostStrength()
    {
        return this.effectController.getBassStrength();
    }

    public final void setBassBoostStrength( int strength )
    {
        this.effectController.setBassStrength( this.bassBoost, strength );
    }


    public final boolean isReverbEnabled()
    {
        return this.effectController.isReverbEnabled();
    }

    public final void setReverbEnabled( boolean enable )
    {
        if( enable )
        {
            this.startEffectThread();
        }
        // Set on every call, enable or disable, and never cleared in this class.
        this.reverbUsed = true;
        this.effectController.setReverbEnabled( this.presetReverb, enable );
    }

    public final int getReverbPreset()
    {
        return this.effectController.getReverbPreset();
    }

    public final void setReverbPreset( int preset )
    {
        this.effectController.setReverbPreset( this.presetReverb, preset );
    }

    static void pauseTrack( PlaybackEngine engine )
    {
        // The static track helpers act only on an initialised playTrack and do nothing otherwise.
        if( null != engine.playTrack
         && AudioTrack.STATE_INITIALIZED == engine.playTrack.getState() )
        {
            engine.playTrack.pause();
        }
    }

    static void stopTrack( PlaybackEngine engine )
    {
        if( null != engine.playTrack
         && AudioTrack.STATE_INITIALIZED == engine.playTrack.getState() )
        {
            engine.playTrack.stop();
        }
    }

    // In mono mode, each 16-bit stereo frame is replaced by the scaled left-minus-right difference on both channels.
    static void writeTrack( PlaybackEngine engine, byte [] buffer, int length )
    {
        // Expects 16-bit little-endian frames and a length that is a multiple of 4, since each
        // step reads four bytes. Example: left 1000 and right 200 give 800 * 4 / 5 = 640 on both
        // channels. The difference can reach ±65535, so even after scaling the clamp to the 16-bit
        // range can apply.
        if( engine.monoMode && 2 == engine.channels )
        {
            for( int i = 0; i < length; i += 4 )
            {
                // The high byte is a signed Java byte, so shifting it left by 8 keeps the sample's
                // sign while the low byte is masked to 0..255.
                int sample = ((buffer[i] & 0xff | buffer[i + 1] << 8)
                            - (buffer[i + 2] & 0xff | buffer[i + 3] << 8)) * 4 / 5;
                if( sample < -32768 ) { sample = -32768; }
                if( sample > 32767 )  { sample = 32767; }

                byte low  = (byte)(sample & 0xff);
                byte high = (byte)(sample >> 8);
                buffer[i]     = low;
                buffer[i + 1] = high;
                buffer[i + 2] = low;
                buffer[i + 3] = high;
            }
        }

        if( null != engine.playTrack
         && AudioTrack.STATE_INITIALIZED == engine.playTrack.getState() )
        {
            engine.playTrack.write( buffer, 0, length );
        }
    }

    static boolean configureFormat( PlaybackEngine engine, MediaDecoder decoder )
    {
        // Prefers the decoder's output format and falls back to the track format when that is
        // null. Sets rate, channels, mask, encoding and the platform minimum buffer, then passes
        // rate and channels to native code, and always returns true. getMinBufferSize returns a
        // negative error code for unsupported parameters, and allocateTrack divides by this value.
        MediaFormat format = decoder.getOutputFormat();
        if( null == format ) {
            format = decoder.getTrackFormat();
        }

        engine.sampleRate    = MediaDecoder.getSampleRate( format );
        engine.channels      = decoder.getChannelCount( format );
        engine.audioFormat   = MediaDecoder.getChannelMask( engine.channels );
        engine.channelConfig = MediaDecoder.getPcmEncoding();
        engine.minBufferSize = AudioTrack.getMinBufferSize( (int)engine.sampleRate,
                                                            engine.audioFormat,
                                                            engine.channelConfig );
        engine.nf_setChannels( engine.channels );
        engine.nf_setSampleRate( engine.sampleRate );
        return true;
    }

    static void notifyPositionChanged( PlaybackEngine engine, int position )
    {
        if( null != engine.listener ) {
            engine.listener.onPositionChanged( position );
        }
    }

    static void notifyPlayingChanged( PlaybackEngine engine, boolean is_playing )
    {
        if( null != engine.listener ) {
            engine.listener.onPlayingChanged( is_playing );
        }
    }

    static void logInfo( String message )
    {
        Log.i( "PlaybackEngine", message );
    }

    static void notifyStateChanged( PlaybackEngine engine, int state )
    {
        if( null != engine.listener ) {
            engine.listener.onStateChanged( state );
        }
    }

    // Allocates the output track, shrinking the buffer multiplier and then the buffer size until allocation succeeds.
    static boolean allocateTrack( PlaybackEngine engine )
    {
        engine.releaseTrack();

        while( engine.bufferMultiplier > 0 )
        {
            // The size is sampleRate times channels divided by the minimum buffer, plus one block,
            // times the minimum buffer and the multiplier. Example: 44100 Hz stereo with a
            // 14144-byte minimum gives 88200 / 14144 = 6, plus 1 is 7 blocks, 99008 bytes, times 2
            // = 198016.
            int size = (int)((engine.sampleRate * engine.channels / engine.minBufferSize + 1L)
                             * engine.minBufferSize) * engine.bufferMultiplier;
            // Caps the size at a quarter of totalBytes in whole minimum buffers, with at least
            // one. Example: totalBytes 500000 gives 1000000 / 8 = 125000 < 198016, so blocks =
            // 1000000 / 14144 / 8 = 8 and size = 113152.
            long limit = engine.totalBytes * 2L;
            if( limit / 8L < size )
            {
                int blocks = (int)(limit / engine.minBufferSize / 8L);
                if( blocks <= 0 ) {
                    blocks = 1;
                }
                size = blocks * engine.minBufferSize;
            }

            engine.playTrack = engine.createAudioTrack( size );
            if( null != engine.playTrack ) {
                break;
            }
            // Each failure lowers the multiplier and retries; the loop ends at 0 when no size
            // worked.
            engine.bufferMultiplier--;
        }

        if( null == engine.playTrack )
        {
            // As a last resort it tries nine minimum buffers down to one. The multiplier is set to
            // 1 afterwards whether or not a track was made.
            for( int i = 9; i > 0; i-- )
            {
                engine.playTrack = engine.createAudioTrack( engine.minBufferSize * i );
                if( null != engine.playTrack ) {
                    break;
                }
            }
            engine.bufferMultiplier = 1;
        }

        return null != engine.playTrack;
    }

    static void startTrack( PlaybackEngine engine )
    {
        if( null != engine.playTrack
         && AudioTrack.STATE_INITIALIZED == engine.playTrack.getState() )
        {
            engine.playTrack.play();
        }
    }

    static void notifyTrackEnded( PlaybackEngine engine )
    {
        if( null != engine.listener ) {
            engine.listener.onTrackEnded();
        }
    }

    static boolean clearSeekPending( PlaybackEngine engine )
    {
        // These reset helpers return the value they store, false or 0, so a caller can use the
        // call inside an expression.
        engine.seekPending = false;
        return false;
    }

    static int clearSeekTarget( PlaybackEngine engine )
    {
        engine.seekTarget = 0;
        return 0;
    }

    // Applies the settings that were deferred while playback was running.
    static void applyPendingSettings( PlaybackEngine engine )
    {
        // Flags are applied in a fixed order, tempo, pitch, speech then music, using the current
        // field values, so only the last tempo or pitch set during playback reaches native code.
        // The flags stay set until clearPendingFlags is called.
        if( (engine.pendingFlags & 2) == 2 ) {
            engine.nf_setTempo( engine.tempo );
        }
        if( (engine.pendingFlags & 0x80) == 0x80 ) {
            engine.nf_setPitchSemiTones( engine.pitchSemiTones );
        }
        if( (engine.pendingFlags & 0x100) == 0x100 ) {
            engine.nf_setSpeechSetting();
        }
        if( (engine.pendingFlags & 0x200) == 0x200 ) {
            engine.nf_setMusicSetting();
        }
    }

    static short clearPendingFlags( PlaybackEngine engine )
    {
        engine.pendingFlags = 0;
        return 0;
    }

    static void applyReverbSend( PlaybackEngine engine )
    {
        // Only the session-0 reverb used from API 21 on is fed as an aux effect: at a 0.5 send
        // level when the controller reports reverb enabled, and otherwise detached with id 0 and
        // level 0. Below API 21 the reverb shares the track session and gets no attachment.
        if( 0 == engine.reverbSessionId && null != engine.presetReverb )
        {
            int id = engine.presetReverb.getId();
            if( null != engine.playTrack
             && AudioTrack.STATE_INITIALIZED == engine.playTrack.getState() )
            {
                if( engine.effectController.isReverbEnabled() )
                {
                    engine.playTrack.attachAuxEffect( id );
                    engine.playTrack.setAuxEffectSendLevel( 0.5f );
                }
                else
                {
                    engine.playTrack.attachAuxEffect( 0 );
                    engine.playTrack.setAuxEffectSendLevel( 0.0f );
                }
            }
        }
    }

    /**
     * The tempo, pitch and mode setters call these directly only when no playback thread is alive;
     * otherwise applyPendingSettings calls them.
     */
    public native void nf_setMusicSetting();
    public native void nf_setSpeechSetting();
    public native void nf_setSampleRate( long rate );
    public native void nf_setChannels( int channels );
    public native void nf_setPitchSemiTones( float pitch_semi_tones );
    public native void nf_setTempo( float tempo );
    public native void nf_putSamples( byte [] p_buffer, int sz_buffer );
    public native int  nf_receiveSamples( byte [] p_buffer, int sz_buffer );
    public native void nf_flush();
    public native void nf_clear();

    /**
     * Overwritten in the constructor with AudioTrack.getMaxVolume(); setVolume updates them.
     */
    float    leftVolume     = 1.0f;
    float    rightVolume    = 1.0f;
    /**
     * Scales the track buffer in allocateTrack. setBufferMultiplier keeps it in 1..8, and it is
     * left at 1 after the fallback allocation.
     */
    int      bufferMultiplier= 2;
    /**
     * Passed to every AudioTrack and to the Equalizer and BassBoost; setSessionId changes it only
     * for those created later.
     */
    private int      sessionId      = 0xEBF5;
    int      reverbSessionId= 0x0000;
    /**
     * Base of getPosition, to which the play-head time is added while playing; reset sets it to 0.
     */
    int      basePosition;

    AudioTrack playTrack    = null;
    /**
     * Built in the constructor and kept until release; while it exists, releaseTrack leaves the
     * effects alive.
     */
    AudioTrack queryTrack   = null;

    Equalizer  equalizer   = null;
    BassBoost  bassBoost   = null;
    PresetReverb presetReverb= null;
    AudioEffectApplier effectController = null;

    boolean monoMode       = false;
    private String    path          = "";
    /**
     * Format fields filled by configureFormat and zeroed by reset. createAudioTrack refuses to
     * build a track while sampleRate or totalBytes is 0 or channels is not 1 or 2.
     */
    long    sampleRate    = 0;
    long    totalBytes    = 0;
    int     channels      = 0;
    int     audioFormat   = 0;
    int     channelConfig = 0;
    int     minBufferSize;
    private int     bufferSize;



    /**
     * Cleared by stopPlaybackThread; this class never sets it to true.
     */
    boolean running           = false;
    private Thread        playbackThread = null;
    private int           duration       = 0;

    /**
     * seekTarget also holds the position saved by deferred tempo, pitch and mode changes, which
     * set it without setting seekPending.
     */
    boolean seekPending    = false;
    int                   seekTarget     = 0;
    /**
     * Bits for deferred settings: 2 for tempo, 0x80 for pitch, 0x100 for speech mode and 0x200 for
     * music mode.
     */
    short                 pendingFlags   = 0;

    float tempo      = 1.0f;
    float pitchSemiTones = 0;

    /**
     * True until open succeeds and again after reset. While it is set, playback, pause, stop and
     * seek return early and getPosition returns 0.
     */
    private boolean noSource           = true;


    private boolean effectsStarted      = false;
    boolean reverbUsed           = false;

    MediaDecoder decoder = null;

    IPlaybackEngineListener listener = null;


};
