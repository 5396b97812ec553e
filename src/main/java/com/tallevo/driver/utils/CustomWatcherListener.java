/*
 * Edits the amount in place after each change: a leading "." gets a "0" in front, and digits after
 * the first dot beyond two are cut off.
 */
package com.tallevo.driver.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入监听：最多两位小数，以“.”开头时补“0”。
 */
public class CustomWatcherListener implements TextWatcher {

	private EditText editText;

	public CustomWatcherListener(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		int dot = text.indexOf('.');
		if (dot == 0) {
			// This insert calls afterTextChanged again; on that pass the dot is at index 1, so
			// nothing more changes.
			s.insert(0, "0");
		} else if (dot > 0 && text.length() - dot - 1 > 2) {
			s.delete(dot + 3, text.length());
		}
	}
}
