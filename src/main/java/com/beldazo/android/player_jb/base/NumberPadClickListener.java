package com.beldazo.android.player_jb.base;

import android.view.View;
import android.view.View.OnClickListener;

import com.beldazo.android.player_jb.R;

/**
 * Routes every pad button to the matching action on the owning NumberInputActivityBase.
 */
final class NumberPadClickListener implements OnClickListener {
	final NumberInputActivityBase activity;

	NumberPadClickListener(NumberInputActivityBase base) { activity = base;}

	@Override
	public final void onClick(View v) {
		// Runs for every pad, before the changed check and the switch below.
		activity.resetDisplay();

		final int i = v.getId();
		// Any pad other than OK after a value was shown, committed or cleared starts a new number:
		// it resets the sign to "+" and the number to empty. The click is then still handled by the switch.
		if(true == activity.changed) {
			if(R.id.buttonOk != i) {
				activity.changed = false;
				activity.signView.setText("+");
				activity.valueView.setText("");
			}
		}
		// Ids not listed here are ignored.
		switch(i) { // Process the click action of all pads.
		case R.id.buttonPlus:
			activity.signView.setText("+"); break;
		case R.id.buttonMinus:
			activity.signView.setText("-"); break;
		case R.id.buttonCancel:
			activity.clearValue(); break;
		case R.id.buttonBs:
			activity.deleteLastDigit(); break;
		case R.id.buttonOk:
			activity.commitValue(); break;
		case R.id.buttonPoint:
			activity.appendDecimalSeparator(); break;
		case R.id.button0: activity.appendDigit(0); break;
		case R.id.button1: activity.appendDigit(1); break;
		case R.id.button2: activity.appendDigit(2); break;
		case R.id.button3: activity.appendDigit(3); break;
		case R.id.button4: activity.appendDigit(4); break;
		case R.id.button5: activity.appendDigit(5); break;
		case R.id.button6: activity.appendDigit(6); break;
		case R.id.button7: activity.appendDigit(7); break;
		case R.id.button8: activity.appendDigit(8); break;
		case R.id.button9: activity.appendDigit(9); break;
		}
	}

}
