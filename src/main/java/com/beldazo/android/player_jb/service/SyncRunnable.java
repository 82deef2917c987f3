/*
 * Times a call to AudioEffectQuery.primeAudioTrack on the engine's queryTrack, passing 250 while
 * playing and 1000 otherwise, and logs the elapsed wall-clock milliseconds.
 */
package com.beldazo.android.player_jb.service;

final class SyncRunnable implements Runnable {
	final PlaybackEngine engine;

	SyncRunnable(PlaybackEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {
		int threshold = (engine.isPlaying() ? 250 : 1000);
		long t1;
		long t2;

		t1 = System.currentTimeMillis();

		AudioEffectQuery.primeAudioTrack(engine.queryTrack, threshold);

		t2 = System.currentTimeMillis();

		PlaybackEngine.logInfo(String.format("%dms", t2 - t1));
	}
}
