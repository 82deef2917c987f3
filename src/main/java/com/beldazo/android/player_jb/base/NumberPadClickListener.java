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
		// Runs for every pad, before the pending-start check and the switch below.
		activity.onPadPressed();

		final int i = v.getId();
		// Any pad other than start while a start is pending cancels it and resets the sign to "+"
		// and the number to empty. The click is then still handled by the switch.
		if(true == activity.startPending) {
			// A start action is pending.
			if(R.id.numberinput_start != i) {
				// When start pad action is expected to be done,
				// and you are attempting to click pads other than start.
				// the action and the sign, should be undone.
				activity.cancelStart();
				activity.signView.setText("+");
				activity.numberView.setText("");
			}
			/* NOTE:
			 * In this case, further execution is valid. */
		}

		// Ids not listed here are ignored.
		switch(i) { // Process the click action of all pads.
		case R.id.numberinput_positive:
			activity.signView.setText("+"); break;
		case R.id.numberinput_negative:
			activity.signView.setText("-"); break;
		case R.id.numberinput_clear:
			activity.clearNumber(); break;
		case R.id.numberinput_backspace:
			activity.deleteLastDigit(); break;
		case R.id.numberinput_start:
			activity.executeStart(); break;
		case R.id.numberinput_cancel:
			activity.finish(); break;
		case R.id.numberinput_num0: activity.appendDigit(0); break;
		case R.id.numberinput_num1: activity.appendDigit(1); break;
		case R.id.numberinput_num2: activity.appendDigit(2); break;
		case R.id.numberinput_num3: activity.appendDigit(3); break;
		case R.id.numberinput_num4: activity.appendDigit(4); break;
		case R.id.numberinput_num5: activity.appendDigit(5); break;
		case R.id.numberinput_num6: activity.appendDigit(6); break;
		case R.id.numberinput_num7: activity.appendDigit(7); break;
		case R.id.numberinput_num8: activity.appendDigit(8); break;
		case R.id.numberinput_num9: activity.appendDigit(9); break;
		}
	}

}
