/*
 * Passes each waveform capture from the Visualizer to the activity's visualizerView; FFT captures
 * are ignored and the sampling rate is not used.
 */
package com.beldazo.android.player_jb;

import android.media.audiofx.Visualizer;

/** キャプチャリスナ */
final class VisualizerCaptureListener implements
		Visualizer.OnDataCaptureListener {

	final VisualizerActivity activity;

	VisualizerCaptureListener(final VisualizerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onWaveFormDataCapture(final Visualizer visualizer,
			final byte[] bytes, final int samplingRate) {
		// The array is passed along as received, with no copy made here.
		activity.visualizerView.setWaveform(bytes);
	}

	@Override
	public final void onFftDataCapture(final Visualizer visualizer,
			final byte[] bytes, final int samplingRate) {
	}
}
