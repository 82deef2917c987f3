package com.beldazo.android.player_jb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Calls the native library built from src/main/jni (java.library.path must point at it):
 * SoundTouch's tempo change (the licence store is tested in UtilRulesTest).
 */
@RunWith(RobolectricTestRunner.class)
public class NativeLibraryTest
{
    /** Feeds one second of a stereo 440 Hz tone at the given tempo and counts the frames out. */
    private static int framesOut( PlaybackEngine engine, float tempo )
    {
        final int frames = 44100;
        byte[] in = new byte[frames * 4];
        for( int i = 0; i < frames; i++ ) {
            short s = (short)(8000 * Math.sin( 2 * Math.PI * 440 * i / 44100.0 ));
            in[i * 4] = in[i * 4 + 2] = (byte)s;
            in[i * 4 + 1] = in[i * 4 + 3] = (byte)(s >> 8);
        }

        engine.nf_clear();
        engine.nf_setSampleRate( 44100 );
        engine.nf_setChannels( 2 );
        engine.nf_setTempo( tempo );
        engine.nf_putSamples( in, frames );
        engine.nf_flush();

        byte[] out = new byte[2048];
        int total = 0;
        int n;
        while( 0 < (n = engine.nf_receiveSamples( out, out.length / 4 )) ) {
            total += n;
        }
        return total;
    }

    @Test
    public void tempoChangesFramesOut()
    {
        PlaybackEngine engine = new PlaybackEngine();
        int normal = framesOut( engine, 1.0f );
        int fast   = framesOut( engine, 2.0f );
        assertNotEquals( normal, fast );
        assertEquals( normal / 2.0, fast, normal * 0.05 );
    }
}
