/*
 * Wraps MediaExtractor and MediaCodec to turn an audio file into chunks of decoded PCM bytes. The
 * expected order of calls is open, start, refreshBuffers, then repeated readDecodedBuffer until
 * isEndOfStream, with seekTo as needed, then flushBuffers, stop or release. open and release both
 * reset the instance; release also stops the codec first. On API levels below Lollipop, codec
 * buffers come from arrays that refreshBuffers fills; on later levels they are fetched per index.
 * The outcome of the most recent open on any instance is kept in a static state code.
 */
package com.beldazo.android.player_jb.service;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public final class MediaDecoder {
	/**
	 * Static, so it holds the result of the most recent open on any instance, not just this one.
	 */
	private static int decoderState = 0; // 0 - ok, 1 - open failed, 2 -
											// encrypted track, 3 - unsupported codec

	private MediaExtractor extractor = null;
	private MediaCodec codec = null;
	private MediaFormat inputFormat = null;
	private MediaFormat outputFormat = null;

	private ByteBuffer[] inputBuffers = null;
	private ByteBuffer[] outputBuffers = null;

	private MediaCodec.BufferInfo bufferInfo = null;

	private int inputIndex = 0;
	private int outputIndex = 0;
	private boolean inputEos = false;
	private boolean outputEos = false;
	private boolean started = false;

	private final String defaultMime;
	private String workaroundSetting = null;
	private String mime = null;
	private int channelCount = 0;

	/**
	 * defaultMime is the platform's MIME type for the mp3 extension, or "audio/mpeg" if none is
	 * mapped; getChannelCount applies the channel workaround only to tracks of this type.
	 */
	public MediaDecoder() {
		MimeTypeMap mimeType = MimeTypeMap.getSingleton();
		String tmp;
		tmp = mimeType.getMimeTypeFromExtension("mp3");
		defaultMime = null != tmp ? tmp : "audio/mpeg";

		// Takes the resource default as a string, and a stored preference replaces it when one
		// exists; getChannelCount acts only on the values "1" and "2".
		workaroundSetting = String.valueOf(MyApp
				.getResInteger(R.integer.audio_default_workaround));
		workaroundSetting = MyApp.getPrefString(R.string.prefs_key_audio_workaround,
				workaroundSetting);
        Log.i("MediaDecoder", "workaround setting : " + workaroundSetting);
	}

	public static int getDecoderState() {
		return decoderState;
	}

	/**
	 * Selects the first audio track that is not flagged encrypted and for which a decoder is
	 * created. It returns true only when the state ends at 0. Any exception leaves the state at
	 * whatever code was last set, 1 if none was.
	 */
	public final boolean open(final String fileSpec) {
		release();
		// Stays 1 if there are no audio tracks or setDataSource throws; 2 or 3 may be set by a
		// skipped track and then overwritten by 0 once a later track succeeds.
		decoderState = 1;

		try {
			extractor = new MediaExtractor();
			extractor.setDataSource(fileSpec);

			int numTracks = extractor.getTrackCount();
			for (int i = 0; i < numTracks; ++i) {
				inputFormat = extractor.getTrackFormat(i);
				String mime = inputFormat.getString(MediaFormat.KEY_MIME);

				if (mime.startsWith("audio/")) {
					extractor.selectTrack(i);

					// Looks at the flags of the current sample of the just-selected track; an
					// encrypted track is unselected so the loop can try the next one.
					int flags = extractor.getSampleFlags();
					if (0 != (flags & MediaExtractor.SAMPLE_FLAG_ENCRYPTED)) {
						decoderState = 2;
						extractor.unselectTrack(i);
						continue;
					}

					codec = MediaCodec.createDecoderByType(mime);
					if (null != codec) {
						codec.configure(inputFormat, null, null, 0);
						this.mime = mime;
						// The channel count is recorded at open so getChannelCount can fall back
						// to it and decide whether the mono workaround applies.
						channelCount = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
						decoderState = 0;
						break;
					} else {
						decoderState = 3;
						extractor.unselectTrack(i);
						continue;
					}
				}
			}

			inputEos = false;
			outputEos = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0 == decoderState;
	}

	/**
	 * Safe to call again: each resource is released only when it is non-null and is then nulled,
	 * and stop does nothing if the codec was not started.
	 */
	public final void release() {
		stop();

		if (codec != null) {
			codec.release();
			codec = null;
		}

		if (extractor != null) {
			extractor.release();
			extractor = null;
		}

		inputFormat = null;
		outputFormat = null;
		
		mime = null;
		channelCount = 0;
	}

	/**
	 * The started flag keeps a second start or stop from reaching the codec. Both require a
	 * configured codec from a successful open.
	 */
	public final void start() {
		if (false == started) {
			codec.start();
			started = true;
		}
	}

	public final void stop() {
		if (true == started) {
			started = false;
			codec.stop();
		}
	}

	/**
	 * Must be called after start: buffer arrays are fetched only when started, and only below
	 * Lollipop. bufferInfo is created here, and readDecodedBuffer needs it before its first
	 * dequeue.
	 */
	public final void refreshBuffers() {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			if (true == started) {
				inputBuffers = codec.getInputBuffers();
			}
		}

		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			if (true == started) {
				outputBuffers = codec.getOutputBuffers();
			}
		}

		if (true == started) {
			bufferInfo = new MediaCodec.BufferInfo();
		}
	}

	/**
	 * Flushes the codec if it is started, then drops the cached buffer arrays and bufferInfo.
	 * refreshBuffers must run again before the next readDecodedBuffer.
	 */
	public final void flushBuffers() {
		if (true == started) {
			try {
				codec.flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			if (null != inputBuffers) {
				for (int i = 0; i < inputBuffers.length; ++i) {
					if (null != inputBuffers[i]) {
						((Buffer) inputBuffers[i]).clear();
						inputBuffers[i] = null;
					}
				}
				inputBuffers = null;
			}
		}

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			if (null != outputBuffers) {
				for (int i = 0; i < outputBuffers.length; ++i) {
					if (null != outputBuffers[i]) {
						((Buffer) outputBuffers[i]).clear();
						outputBuffers[i] = null;
					}
				}
				outputBuffers = null;
			}
		}

		bufferInfo = null;
	}

	/**
	 * The extractor reports sample time in microseconds; integer division by 1000 gives whole
	 * milliseconds, so 1,234,567 µs becomes 1234 ms.
	 */
	public final long getPositionMs() {
		return extractor.getSampleTime() / 1000;
	}

	public final MediaFormat getTrackFormat() {
		return inputFormat;
	}

	/**
	 * Fetched once from the codec and cached; readDecodedBuffer replaces the cache when the codec
	 * signals a format change. It stays null if the fetch throws.
	 */
	public final MediaFormat getOutputFormat() {
		if (null == outputFormat) {
			try {
				outputFormat = codec.getOutputFormat();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return outputFormat;
	}

	public static int getSampleRate(final MediaFormat format) {
		return format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
	}

	public static int getPcmEncoding() {
		return AudioFormat.ENCODING_PCM_16BIT;
	}

	/**
	 * Uses the format's count unless it is zero or less, in which case the count recorded at open
	 * is used. For mono tracks of the default MIME type, a workaround setting of "1" or "2" then
	 * forces that count. For example, a mono MP3 whose output format reports 2 channels yields 1
	 * when the setting is "1". Any other setting leaves the count unchanged but is still logged.
	 */
	public final int getChannelCount(final MediaFormat format) {
		int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
		if (channels <= 0) {
			android.util.Log.e("MediaDecoder", "channel count error: "
					+ String.valueOf(channels));
			channels = channelCount;
		}

		if ((defaultMime.equals(mime)) && (1 == channelCount)) {
				if ("1".equals(workaroundSetting)) {
					channels = 1;
				} else if ("2".equals(workaroundSetting)) {
					channels = 2;
				}
				android.util.Log.i("MediaDecoder", "workaround apply : " + workaroundSetting);
			 }

		return channels;
	}

	// maps a channel count to an AudioTrack output channel mask
	public static int getChannelMask(int channelCount) {
		switch (channelCount) {
		case 1:
			return AudioFormat.CHANNEL_OUT_MONO;
		case 2:
			return AudioFormat.CHANNEL_OUT_STEREO;
		case 3:
			return AudioFormat.CHANNEL_OUT_STEREO
					| AudioFormat.CHANNEL_OUT_FRONT_CENTER;
		case 4:
			return AudioFormat.CHANNEL_OUT_STEREO
					| AudioFormat.CHANNEL_OUT_BACK_LEFT
					| AudioFormat.CHANNEL_OUT_BACK_RIGHT;
		case 5:
			return AudioFormat.CHANNEL_OUT_STEREO
					| AudioFormat.CHANNEL_OUT_BACK_LEFT
					| AudioFormat.CHANNEL_OUT_BACK_RIGHT
					| AudioFormat.CHANNEL_OUT_FRONT_CENTER;
		case 6:
			return AudioFormat.CHANNEL_OUT_STEREO
					| AudioFormat.CHANNEL_OUT_BACK_LEFT
					| AudioFormat.CHANNEL_OUT_BACK_RIGHT
					| AudioFormat.CHANNEL_OUT_FRONT_CENTER
					| AudioFormat.CHANNEL_OUT_LOW_FREQUENCY;
		case 7:
			return AudioFormat.CHANNEL_OUT_STEREO
					| AudioFormat.CHANNEL_OUT_BACK_LEFT
					| AudioFormat.CHANNEL_OUT_BACK_RIGHT
					| AudioFormat.CHANNEL_OUT_FRONT_CENTER
					| AudioFormat.CHANNEL_OUT_LOW_FREQUENCY
					| AudioFormat.CHANNEL_OUT_BACK_CENTER;
		case 8:
			return AudioFormat.CHANNEL_OUT_STEREO
					| AudioFormat.CHANNEL_OUT_BACK_LEFT
					| AudioFormat.CHANNEL_OUT_BACK_RIGHT
					| AudioFormat.CHANNEL_OUT_FRONT_LEFT_OF_CENTER
					| AudioFormat.CHANNEL_OUT_FRONT_RIGHT_OF_CENTER
					| AudioFormat.CHANNEL_OUT_FRONT_CENTER
					| AudioFormat.CHANNEL_OUT_LOW_FREQUENCY;
		default:
			return 0;
		}
	}

	public static long getDurationMs(final MediaFormat format) {
		return format.getLong(MediaFormat.KEY_DURATION) / 1000;
	}

	/**
	 * Integer division truncates the rate to whole thousands first, so 44100 Hz over 1000 ms gives
	 * 44 × 1000 = 44000, not 44100.
	 */
	public static long estimateSize(final MediaFormat format) {
		int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
		long lengthMs = getDurationMs(format);

		return (sampleRate / 1000) * lengthMs;
	}

	/**
	 * Clears both end-of-stream flags and flushes the codec, so decoding can resume after the end
	 * was reached. The extractor lands on the nearest sync sample, so the position afterwards may
	 * differ from msecs.
	 */
	public final void seekTo(long msecs) {
		inputEos = false;
		outputEos = false;
		codec.flush();
		extractor.seekTo(msecs * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
	}

	/**
	 * Each call feeds at most one encoded sample and dequeues at most one output buffer, waiting
	 * up to 2000 µs for each. It returns null whenever no decoded data came out, for example when
	 * the buffer set changed, the format changed or the codec said to try again; getLastStatus
	 * tells which of these happened.
	 */
	public final byte[] readDecodedBuffer() {
		byte[] data = null;

		if (false == inputEos) {
			inputIndex = codec.dequeueInputBuffer(2000);
			if (inputIndex >= 0) {
				ByteBuffer buffer=null;
				
				// on API level 21 (and higher) we can use (encoded) input
				// buffers returned by dequeueInputBuffer, but on API level 20 or
				// lower we get (encoded) data by reading it directly from the
				// ByteBuffer array
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				    buffer = inputBuffers[inputIndex];
				}
				else {
				    buffer = codec.getInputBuffer(inputIndex);
				}

				int sampleSize = extractor.readSampleData(buffer, 0);
				// A negative size means the extractor has no more samples, so an empty buffer
				// flagged end-of-stream is queued once, and inputEos stops further input.
				if (sampleSize < 0) {
					codec.queueInputBuffer(inputIndex, 0, 0, 0,
							MediaCodec.BUFFER_FLAG_END_OF_STREAM);
					inputEos = true;
				} else {
					codec.queueInputBuffer(inputIndex, 0, sampleSize,
							extractor.getSampleTime(), 0);
					extractor.advance();
				}
			}
		}

		outputIndex = codec.dequeueOutputBuffer(bufferInfo, 2000);
		switch (outputIndex) {
		case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
			// (mostly) not used directly as buffers are accessed by
			// getOutputbuffer() (new API level)
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				outputBuffers = codec.getOutputBuffers();
			}
			break;
		case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
			outputFormat = codec.getOutputFormat();
			break;
		case MediaCodec.INFO_TRY_AGAIN_LATER:
			break;
		default:
			// get (decoded) data
			ByteBuffer buffer = null;
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			    buffer = outputBuffers[outputIndex];
			}
			else
			{
			    buffer = codec.getOutputBuffer(outputIndex);
			}
			
			// Copies bufferInfo.size bytes from the buffer's current position into a new array,
			// then releases the index back to the codec so it can be refilled.
			data = new byte[bufferInfo.size];
			buffer.get(data);

			((Buffer) buffer).clear();
			codec.releaseOutputBuffer(outputIndex, true);
			break;
		}

		// Only a real output index carries flags, so status codes such as INFO_TRY_AGAIN_LATER
		// never set end-of-stream.
		if (outputIndex >= 0 && 0 != (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
			outputEos = true;
		}

		return data;
	};

	public final boolean isEndOfStream() {
		return outputEos;
	}

	/**
	 * Either the last output buffer index or one of the MediaCodec INFO_ codes.
	 */
	public final int getLastStatus() {
		return outputIndex;
	}
}
