/*
 * Draws the bytes last given to setWaveform as connected line segments across the view, with a 4
 * px anti-aliased stroke coloured by ThemeManager. setWaveform and nextColor both call invalidate
 * so onDraw runs again, and nothing is drawn before the first waveform arrives.
 */
package com.beldazo.android.player_jb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.beldazo.android.player_jb.util.ThemeManager;

public final class WaveformView extends View {

	private Rect bounds = new Rect();
	private Paint paint = new Paint();
	private byte[] waveform = null;
	private float[] points;

	final VisualizerActivity activity;
	
	public WaveformView(final VisualizerActivity activity,
			final Context context) {
		super(context);
		this.activity = activity;

		paint.setStrokeWidth(4f);
		paint.setAntiAlias(true);
		paint.setColor(ThemeManager.getAccentColor());
	}

	public final void setWaveform(final byte[] waveform) {
		this.waveform = waveform;
		invalidate();
	}

	public final void nextColor() {
		paint.setColor(ThemeManager.nextAccentColor());
		invalidate();
	}

	@Override
	protected final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		if (waveform != null) {
			// Each of the n - 1 segments takes four floats (start x, start y, end x, end y); the
			// buffer grows only when a longer array arrives and is reused otherwise.
			if (points == null || points.length < waveform.length * 4)
				points = new float[waveform.length * 4];
			bounds.set(0, 0, getWidth(), getHeight());
			for (int i = 0; i < waveform.length - 1; ++i) {
				// Integer math: with width 1000 and 1024 samples, sample 512 lands at 1000 * 512 /
				// 1023 = 500.
				points[i * 4] = bounds.width() * i / (waveform.length - 1);
				// Adding 128 and casting back to byte shifts the values, so -128 maps to 0 at the
				// vertical centre and -1 maps to 127; with height 400 that gives 200 + 127 * 200 /
				// 128 = 398.
				points[i * 4 + 1] = bounds.height() / 2 + ((byte) (waveform[i] + 128))
						* (bounds.height() / 2) / 128;
				points[i * 4 + 2] = bounds.width() * (i + 1)
						/ (waveform.length - 1);
				points[i * 4 + 3] = bounds.height() / 2 + ((byte) (waveform[i + 1] + 128))
						* (bounds.height() / 2) / 128;
			}
			// The count is in floats; Math.max keeps it at 0 for an empty array, where (0 - 1) * 4
			// would be -4.
			canvas.drawLines(points, 0, Math.max(0, (waveform.length - 1) * 4), paint);
		}
	}
}
