package com.tallevo.driver.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts a button down (e.g. "send code" while the code is on its way): the button is disabled and
 * shows the seconds left, then gets its text back and can be pressed again.
 */
public class CountDownButtonHelper {

	private final Button button;
	private final CountDownTimer countDownTimer;

	public CountDownButtonHelper(final Button button, final String defaultString, int max, int interval) {
		this.button = button;
		countDownTimer = new CountDownTimer(max * 1000L, interval * 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				button.setText(defaultString + "(" + ((millisUntilFinished + 500) / 1000) + "秒)");
			}

			@Override
			public void onFinish() {
				button.setEnabled(true);
				button.setText(defaultString);
			}
		};
	}

	public void start() {
		button.setEnabled(false);
		countDownTimer.start();
	}
}
