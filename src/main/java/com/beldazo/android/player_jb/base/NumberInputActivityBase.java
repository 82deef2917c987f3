/*
 * Number pad activity for entering a signed decimal within static limits, where every button
 * shares one NumberPadClickListener. Digits build the text in valueView, while the sign sits in
 * signView. commitValue parses that text with the app locale, applies the sign and checks it
 * against minValue and maxValue. It then either turns the display red or shows the value in cyan
 * and passes it to onValueReady. Subclasses can preload a fallback with setPendingValue.
 */
package com.beldazo.android.player_jb.base;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldazo.android.player_jb.MyApp;
import com.beldazo.android.player_jb.R;
import com.beldazo.android.player_jb.util.ThemeManager;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

public abstract class NumberInputActivityBase extends Activity {
	private LinearLayout colorBar = null;
	TextView signView = null;
	TextView valueView = null;
	boolean changed = false;
	String signValue = null;
	String formattedValue = null;
	String decimalSeparator = null;
	/**
	 * This is zero in the app locale's digits. appendDigit replaces a lone zero, and commitValue
	 * uses it to pad a trailing separator.
	 */
	final String zeroText = String.format(MyApp.getLocale(), "%d", new Object[] { Integer.valueOf(0) });

	/**
	 * The limits live in static fields, so they apply to every instance. They must be set before
	 * onCreate for the sign buttons to reflect them.
	 */
	public static void setLimits(float min, float max) {
		minValue=min; maxValue=max;
	}

	private View.OnClickListener clickListener = new NumberPadClickListener(this);

	static float minValue = -24.0F;
	static float maxValue = 24.0F;

	void resetDisplay() {
		setTextColorAll(Color.WHITE);
		setBackgroundAll(Color.GRAY);
	}

	void appendDigit(int digit) {
		String digitText = String.format(MyApp.getLocale(), "%d", new Object[] { Integer.valueOf(digit) });
		String current = valueView.getText().toString();
		// A display showing exactly zero is replaced rather than extended: "0" then 5 gives "5",
		// while "12" then 5 gives "125" and "0." then 5 gives "0.5".
		String text = !zeroText.equals(current) ? current + digitText : digitText;
		valueView.setText(text);
	}

	void appendDecimalSeparator() {
		String text = valueView.getText().toString();
		// Empty input becomes zero followed by the separator, and a second separator is ignored,
		// so the text holds at most one.
		if ("".equals(text)) {
			text = zeroText + decimalSeparator;
		} else if (!text.contains(decimalSeparator)) {
			text = text + decimalSeparator;
		}
		valueView.setText(text);
	}

	void deleteLastDigit() {
		String text = valueView.getText().toString();
		if (text.length() > 0) {
			valueView.setText(text.substring(0, text.length() - 1));
		}
	}

	void clearValue() {
		// Leaving the text empty makes a later commitValue use the pending value, if one was set.
		valueView.setText("");
		onValueCleared();
		changed = true;
	}

	// Parses the entered value (or the pending one if nothing was typed) and reports it when within the limits
	void commitValue() {
		String text = valueView.getText().toString();
		String sign = signView.getText().toString();
		// With the display empty and no pending value set, this returns without touching the
		// display or changed.
		if ("".equals(text)) {
			if (signValue == null || formattedValue == null) {
				return;
			}
			text = formattedValue;
			sign = signValue;
		}
		// A trailing separator is completed, so "1." parses as "1.0".
		if (text.endsWith(decimalSeparator)) {
			text = text + zeroText;
		}
		NumberFormat format = NumberFormat.getInstance(MyApp.getLocale());
		float value = 0.0F;
		// Text that fails to parse leaves value at 0, which is then range-checked like any other
		// value.
		try {
			value = format.parse(text).floatValue();
		} catch (ParseException e) {
		}
		// Only a "-" sign negates; "+" or an empty sign counts as positive. Example: text 3.5 with
		// sign - gives -3.5, which the default limits of -24 to 24 accept and the display shows as
		// 3.50.
		if ("-".equals(sign)) {
			value *= -1.0F;
		}
		// A value outside the limits turns the display red and is not reported, but changed is
		// still set below.
		if (value < minValue) {
			showError();
		} else if (maxValue < value) {
			showError();
		} else {
			setTextColorAll(Color.CYAN);
			setBackgroundAll(Color.GRAY);
			String str = String.format(MyApp.getLocale(), "%.2f", new Object[] { Float.valueOf(Math.abs(value)) });
			valueView.setText(str);
			onValueReady(value);
		}
		changed = true;
	}

	protected abstract void onValueCleared();

	protected abstract void onValueReady(float value);
	
	/**
	 * Shows the value directly, without range checking or calling onValueReady; zero gets a +
	 * sign.
	 */
	public final void setValue(float value) {
		if (value < 0.0F) {
			signView.setText("-");
		} else {
			signView.setText("+");
		}
		String str = String.format(MyApp.getLocale(), "%.2f", new Object[] { Float.valueOf(Math.abs(value)) });
		valueView.setText(str);
		changed = true;
	}

	/**
	 * Only stores the sign and the two-decimal text for commitValue to use when the display is
	 * empty; the views are left untouched.
	 */
	protected final void setPendingValue(float value) {
		if (value < 0.0F) {
			signValue = "-";
		} else {
			signValue = "+";
		}
		formattedValue = String.format(MyApp.getLocale(), "%.2f", new Object[] { Float.valueOf(Math.abs(value)) });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that views are created with it. The window
		// feature is requested before setContentView, which Android requires.
		setTheme(ThemeManager.getButtonDrawable());
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		setContentView(R.layout.panel);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().setLayout(-2, -2);
		colorBar = ((LinearLayout) findViewById(R.id.bar));
		signView = ((TextView) findViewById(R.id.sign));
		valueView = ((TextView) findViewById(R.id.value));
		Button button0 = (Button) findViewById(R.id.button0);
		Button button1 = (Button) findViewById(R.id.button1);
		Button button2 = (Button) findViewById(R.id.button2);
		Button button3 = (Button) findViewById(R.id.button3);
		Button button4 = (Button) findViewById(R.id.button4);
		Button button5 = (Button) findViewById(R.id.button5);
		Button button6 = (Button) findViewById(R.id.button6);
		Button button7 = (Button) findViewById(R.id.button7);
		Button button8 = (Button) findViewById(R.id.button8);
		Button button9 = (Button) findViewById(R.id.button9);
		Button buttonPoint = (Button) findViewById(R.id.buttonPoint);
		Button buttonPlus = (Button) findViewById(R.id.buttonPlus);
		Button buttonMinus = (Button) findViewById(R.id.buttonMinus);
		Button buttonOk = (Button) findViewById(R.id.buttonOk);
		Button buttonbs = (Button) findViewById(R.id.buttonBs);
		Button buttonCancel = (Button) findViewById(R.id.buttonCancel);
		
		// The separator is read from the app locale here, so the edit methods depend on onCreate
		// having run.
		decimalSeparator = String.valueOf(new DecimalFormatSymbols(MyApp.getLocale()).getDecimalSeparator());

		buttonPoint.setText(decimalSeparator);
		// Button labels use the same locale formatting as appendDigit, so the buttons and the
		// display show the same digits.
		button0.setText(zeroText);
		button1.setText(String.format(MyApp.getLocale(), "%d", new Object[] { Integer.valueOf(1) }));
		button2.setText(String.format(MyApp.getLocale(), "%d", new Object[] { Integer.valueOf(2) }));
		button3.setText(String.format(MyApp.getLocale(), "%d", new Object[] { Integer.valueOf(3) }));
		button4.setText(String.format(MyApp.getLocale(), "%d", new Object[] { Integer.valueOf(4) }));
		button5.setText(String.format(MyApp.getLocale(), "%d", new Object[] { Integer.valueOf(5) }));
		button6.setText(String.format(MyApp.getLocale(), "%d", new Object[] { Integer.valueOf(6) }));
		button7.setText(String.format(MyApp.getLocale(), "%d", new Object[] { Integer.valueOf(7) }));
		button8.setText(String.format(MyApp.getLocale(), "%d", new Object[] { Integer.valueOf(8) }));
		button9.setText(String.format(MyApp.getLocale(), "%d", new Object[] { Integer.valueOf(9) }));

		button0.setOnClickListener(clickListener);
		button1.setOnClickListener(clickListener);
		button2.setOnClickListener(clickListener);
		button3.setOnClickListener(clickListener);
		button4.setOnClickListener(clickListener);
		button5.setOnClickListener(clickListener);
		button6.setOnClickListener(clickListener);
		button7.setOnClickListener(clickListener);
		button8.setOnClickListener(clickListener);
		button9.setOnClickListener(clickListener);
		buttonPoint.setOnClickListener(clickListener);
		buttonPlus.setOnClickListener(clickListener);
		buttonMinus.setOnClickListener(clickListener);
		buttonOk.setOnClickListener(clickListener);
		buttonbs.setOnClickListener(clickListener);
		buttonCancel.setOnClickListener(clickListener);
		
		// When the lower limit is zero or above, no negative value can be entered, so both sign
		// buttons are disabled.
		if (0.0 <= minValue) {
			buttonPlus.setEnabled(false);
			buttonMinus.setEnabled(false);
		}

		resetDisplay();
	}

	private void setBackgroundAll(int color) {
		colorBar.setBackgroundColor(color);
		valueView.setBackgroundColor(color);
		signView.setBackgroundColor(color);
	}

	private void setTextColorAll(int color) {
		valueView.setTextColor(color);
		signView.setTextColor(color);
		
	}

	private void showError() {
		setTextColorAll(Color.WHITE);
		setBackgroundAll(Color.RED);
	}
}
