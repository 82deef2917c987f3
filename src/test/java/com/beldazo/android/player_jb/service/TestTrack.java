package com.beldazo.android.player_jb.service;

import android.media.MediaFormat;

import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/**
 * Gives Robolectric's MediaExtractor and MediaCodec a track the way a device would: the extractor
 * serves PCM samples for a path, and the "audio/raw" decoder passes each input buffer on unchanged.
 * MediaDecoder, PlaybackEngine, SoundTouch and AudioTrack then run as they are.
 */
final class TestTrack
{
    static final int RATE = 44100;

    /** Registers a stereo 16-bit 440 Hz tone of the given length under path and returns its bytes. */
    static byte[] add( String path, int millis )
    {
        final int frames = RATE / 1000 * millis;
        byte[] pcm = new byte[frames * 4];
        for( int i = 0; i < frames; i++ ) {
            short s = (short)(8000 * Math.sin( 2 * Math.PI * 440 * i / RATE ));
            pcm[i * 4] = pcm[i * 4 + 2] = (byte)s;
            pcm[i * 4 + 1] = pcm[i * 4 + 3] = (byte)(s >> 8);
        }

        MediaFormat format = MediaFormat.createAudioFormat( MediaFormat.MIMETYPE_AUDIO_RAW, RATE, 2 );
        format.setLong( MediaFormat.KEY_DURATION, millis * 1000L );
        ShadowMediaExtractor.addTrack( DataSource.toDataSource( path ), format, pcm );
        // Each input buffer takes one 4096-byte sample from the extractor and is copied whole to
        // the output.
        ShadowMediaCodec.addDecoder( MediaFormat.MIMETYPE_AUDIO_RAW,
                new ShadowMediaCodec.CodecConfig( 4096, 4096, ( in, out ) -> out.put( in ) ) );
        return pcm;
    }
}
