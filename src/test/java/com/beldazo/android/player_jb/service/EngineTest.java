/*
 * Decodes a TestTrack tone through a real PlaybackEngine at tempo 2.0 and checks that the bytes
 * handed to AudioTrack come to about half the track's PCM. A static ShadowAudioTrack listener sums
 * the writes made on the engine's thread, and a latch released by a state callback ends the wait
 * before the listener is removed and the total is compared.
 */
package com.beldazo.android.player_jb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plays a made-up track through PlaybackEngine's own thread: MediaDecoder, SoundTouch at tempo 2.0
 * and the AudioTrack, until the engine reports the end.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest
{
    @Test
    public void tempoTwoHalvesWhatReachesAudioTrack() throws Exception
    {
        final String path = "/sdcard/Music/tone.wav";
        byte[] pcm = TestTrack.add( path, 2000 );
        final AtomicInteger written = new AtomicInteger();
        // Called on the engine's playback thread, not the test thread, hence the atomic sum.
        ShadowAudioTrack.OnAudioDataWrittenListener counter = ( track, data, format ) -> written.addAndGet( data.length );
        ShadowAudioTrack.addAudioDataListener( counter );
        final CountDownLatch ended = new CountDownLatch( 1 );

        PlaybackEngine engine = new PlaybackEngine();
        engine.setPlaybackListener( new IPlaybackEngineListener() {
            public void onPositionChanged( int millis ) { }
            public void onPlayingChanged( boolean playing ) { }
            public void onTrackEnded() { }
            public void onSeekRequested( int millis ) { }
            // The first state change of any kind is taken as the end of playback; the other
            // callbacks are ignored.
            public void onStateChanged( int state ) { ended.countDown(); }
        });
        assertEquals( 0, engine.open( path ) );
        assertEquals( 2000, engine.getDuration() );
        engine.setTempo( 2.0f );
        engine.startPlayback();

        assertTrue( ended.await( 20, TimeUnit.SECONDS ) );
        engine.release();
        // Listeners are registered statically on ShadowAudioTrack, so one left behind would also
        // count the next test's audio.
        ShadowAudioTrack.removeAudioDataListener( counter );
        // The first two buffers go before the track starts (the shadow extractor can't seek back).
        assertEquals( pcm.length / 2.0, written.get(), pcm.length * 0.05 );
    }
}
