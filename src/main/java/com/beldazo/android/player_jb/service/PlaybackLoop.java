/*
 * Body of the playback thread. It pulls decoded PCM from the engine's MediaDecoder and writes it
 * to the engine's audio track, either directly or through native tempo and pitch processing when
 * either differs from neutral. After a format change, a pending seek or pending flags, it
 * recreates the track and then seeks. At the end of the stream it drains native output and waits
 * for the track position to stop advancing. It then pauses the track, reports that playback
 * stopped and stores the decoder position as the new base position. Other threads stop the loop by
 * clearing engine.running.
 */
package com.beldazo.android.player_jb.service;

import android.media.MediaCodec;
import android.os.Process;

final class PlaybackLoop implements Runnable {
	final PlaybackEngine engine;

	PlaybackLoop(PlaybackEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {
		engine.running = true;

		// Decoding and writing run on this thread, so it is given the platform's urgent-audio
		// priority.
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

		engine.decoder.refreshBuffers();
		// Scratch output for native processing: 2048 bytes hold 512 stereo 16-bit frames or 1024
		// mono frames.
		byte[] um_tempo = new byte[2048];
		
		PlaybackEngine.notifyPlayingChanged(engine, true);

		engine.reverbUsed = false;
		
		decodeLoop:
		while (engine.running) {
			byte[] data = engine.decoder.readDecodedBuffer();

			// reopen audio track
			if (MediaCodec.INFO_OUTPUT_FORMAT_CHANGED == engine.decoder
					.getLastStatus()) {
				engine.releaseTrack();
				continue;
			}

			if (null != data) {
				// release old audio track
				if ((true == engine.seekPending) || (0 != engine.pendingFlags)) {
					engine.releaseTrack();
				}

				// no active audio track?
				if (null == engine.playTrack) {
					// A new track is set up after each release. The buffer decoded in this pass is
					// dropped: the decoder is moved to seekTarget, and writing resumes with the
					// next buffer.
					PlaybackEngine.configureFormat(engine, engine.decoder);

					// new audio track can be created?
					if (PlaybackEngine.allocateTrack(engine)) {
						PlaybackEngine.startTrack(engine);

						if (null == engine.queryTrack) {
							engine.effectController.applySettings(engine.equalizer,
									engine.bassBoost, engine.presetReverb);
						}

						if (engine.effectController.isReverbEnabled()) {
							engine.reverbUsed = true;
						}

						engine.applyVolume(engine.leftVolume, engine.rightVolume);

						engine.nf_clear();

						// seek to target position
						engine.decoder.seekTo(engine.seekTarget);
						engine.basePosition = (int) engine.decoder
								.getPositionMs();

						// Seek and pending-setting state is cleared only after the decoder has
						// moved, so position updates stay held back while the seek is pending.
						PlaybackEngine.clearSeekPending(engine);

						PlaybackEngine.clearSeekTarget(engine);

						PlaybackEngine.applyPendingSettings(engine);

						PlaybackEngine.clearPendingFlags(engine);
						continue;
					} else {
						// If no track can be created, the loop reports a track end and stops,
						// which leads into the stop path below.
						PlaybackEngine.notifyTrackEnded(engine);
						engine.running = false;
						break;
					}
				} else {
					if (engine.reverbUsed) {
						engine.reverbUsed = false;
						PlaybackEngine.applyReverbSend(engine);
					}

					/*
					 * process buffer natively if speed or pitch is changed
					 */
					if ((1.00f != engine.tempo)
							|| (0.00f != engine.pitchSemiTones)) {
						// The frame count assumes 16-bit samples: a 4096-byte stereo buffer gives
						// 4096 / (2 × 2) = 1024 frames.
						engine.nf_putSamples(data,
								data.length / (engine.channels * 2));

						int numSamples;
						do {
							// leave the decode loop if not running (anymore)
							if (!engine.running)
								break decodeLoop;

							numSamples = engine.nf_receiveSamples(um_tempo,
									um_tempo.length / (engine.channels * 2));

							PlaybackEngine.writeTrack(engine, um_tempo,
									numSamples * engine.channels * 2);
						} while (0 < numSamples);
					}
					// provide raw data
					else {
						PlaybackEngine.writeTrack(engine, data, data.length);
					}

					// update position only when not seeking
					if (!engine.seekPending) {
						PlaybackEngine.notifyPositionChanged(engine,
								engine.getPosition());
					}
				}
			}

			if (engine.decoder.isEndOfStream()) {
				break;
			}
		}

		// flush the native processing buffer
		if (engine.running) {
			if ((1.00f != engine.tempo) || (0.00f != engine.pitchSemiTones)) {
				engine.nf_flush();

				int numSamples;
				do {
					numSamples = engine.nf_receiveSamples(um_tempo,
							um_tempo.length / (engine.channels * 2));

					PlaybackEngine.writeTrack(engine, um_tempo,
							numSamples * engine.channels * 2);
				} while (0 < numSamples);
			}
		} else {
			PlaybackEngine.stopTrack(engine);
			engine.nf_clear();
		}

		// wait until the playback position stops advancing
		if (engine.running) {
			int firstTime = 0;

			while (true) {
				int currentTime = engine.getPosition();

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}

				if (firstTime < currentTime) {
					PlaybackEngine.notifyPositionChanged(engine, currentTime);

					if (engine.running) {
						firstTime = currentTime;
						continue;
					}
				} else {
					currentTime = firstTime;
				}

				if (engine.running) {
					PlaybackEngine.notifyStateChanged(engine, currentTime);
				}
				break;
			}
		}

		// Every exit path ends here, so listeners always receive playing=false and basePosition
		// always matches the decoder.
		PlaybackEngine.pauseTrack(engine);

		PlaybackEngine.notifyPlayingChanged(engine, false);

		engine.basePosition = (int) engine.decoder.getPositionMs();
		engine.decoder.flushBuffers();

		engine.running = false;
	}
}
