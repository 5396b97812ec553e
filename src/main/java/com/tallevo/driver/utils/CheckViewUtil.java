/*
 * Each method returns true when its input is missing (null) or holds empty text, so true means
 * "nothing entered". Whitespace-only text counts as filled and returns false.
 */
package com.tallevo.driver.utils;

import android.widget.EditText;
import android.widget.TextView;

/**
 * 判断
 * 
 */
public class CheckViewUtil {

	public static boolean checkInput(TextView textView) {
		if (textView == null || "".equals(textView.getText().toString())) {
			return true;
		}
		return false;
	}
	
	public static boolean checkInput(EditText editText) {
		if (editText == null || "".equals(editText.getText().toString())) {
			return true;
		}
		return false;
	}
	
	public static boolean checkString(String string) {
		if (string == null || "".equals(string)) {
			return true;
		}
		return false;
	}
}
